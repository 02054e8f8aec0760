package com.example.other.chat.groupList.fans

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import com.bumptech.glide.Glide
import com.example.config.DensityUtils
import com.example.config.ToastHelper
import com.example.config.model.liveroom.UserInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * One list of a fans group, its fans or its guardians (the kind it was created with): the members
 * from the backend, one row each with avatar, name and level.
 */
class GroupFansListFragment : Fragment() {

    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        request = ApiProvider.api.getGroupMembers(arguments?.getString(ARG_GROUP_UDID), arguments?.getString(ARG_TITLE))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 0) (view as RecyclerView).adapter = MemberAdapter(response.data ?: emptyList())
                else response.msg?.let { ToastHelper.showToast(it) }
            }, { ToastHelper.showToast(it.message ?: "") })
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    private class MemberAdapter(private val members: List<UserInfo>) : RecyclerView.Adapter<MemberAdapter.Holder>() {

        class Holder(root: LinearLayout, val avatar: ImageView, val name: TextView) : RecyclerView.ViewHolder(root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val pad = DensityUtils.dp(8f)
            val root = LinearLayout(parent.context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(pad * 2, pad, pad * 2, pad)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            val avatar = ImageView(parent.context)
            val name = TextView(parent.context).apply { setPadding(pad, 0, 0, 0) }
            root.addView(avatar, LinearLayout.LayoutParams(pad * 5, pad * 5))
            root.addView(name)
            return Holder(root, avatar, name)
        }

        override fun getItemCount(): Int = members.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val member = members[position]
            Glide.with(holder.avatar).load(member.avatar).circleCrop().into(holder.avatar)
            holder.name.text = member.nickname + (member.level?.let { "  Lv.$it" } ?: "")
        }
    }

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_GROUP_UDID = "ARG_GROUP_UDID"

        @JvmStatic
        fun create(title: String, groupUdid: String) = GroupFansListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_GROUP_UDID, groupUdid)
            }
        }
    }
}
