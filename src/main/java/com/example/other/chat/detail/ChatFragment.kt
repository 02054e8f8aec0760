package com.example.other.chat.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import app.constants.RewardKeys
import com.bumptech.glide.Glide
import com.example.config.CommonConfig
import com.example.config.TextUtils2
import com.example.config.ToastHelper
import com.example.config.model.ChatContentModel
import com.example.config.model.ChatItem
import com.example.config.model.CommonResponseT
import com.example.config.model.gift.GiftModel
import com.example.other.chat.ChatGiftAdapter
import com.example.other.chat.list.ChatHistoryRepository
import com.example.other.databinding.FragmentChatBinding
import com.example.other.play.PlayChatAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The chat with one girl or user, from [ChatDetailActivity]'s extras: the messages from the
 * backend (hers on the left, the user's on the right), a text box that sends a message, and the
 * gift strip ([ChatGiftAdapter], the config's gifts) that sends a gift message. The translate
 * switch shows the translations the messages came with. What is shown or sent counts as read.
 */
class ChatFragment : Fragment() {

    private var binding: FragmentChatBinding? = null
    private var adapter: PlayChatAdapter? = null
    private val repository = ChatHistoryRepository.getInstance()
    private val disposables = CompositeDisposable()
    private val authorId: String
        get() = arguments?.getString(ChatDetailActivity.ARG_AUTHOR_ID) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val args = arguments ?: Bundle()
        val nickname = args.getString(ChatDetailActivity.ARG_NICKNAME) ?: ""
        val avatar = args.getString(ChatDetailActivity.ARG_AVATAR) ?: ""
        binding.titleTop.setNickname(nickname)
        Glide.with(binding.icon).load(avatar).circleCrop().into(binding.icon.getAvatarIv())
        binding.back.setOnClickListener { activity?.finish() }

        val chatAdapter = PlayChatAdapter(args.getString(ChatDetailActivity.ARG_GENDER),
            args.getString(ChatDetailActivity.ARG_AUTHOR_TYPE), authorId, avatar, nickname,
            object : PlayChatAdapter.ChatCallback {
                override fun onMessageInserted(position: Int) {
                    binding.list.scrollToPosition(position)
                }

                override fun onImageClick(item: ChatItem) {
                }
            })
        adapter = chatAdapter
        binding.list.layoutManager = LinearLayoutManager(context)
        binding.list.adapter = chatAdapter
        binding.ivTranslateSwitch.setOnClickListener {
            chatAdapter.showTranslation = !chatAdapter.showTranslation
            chatAdapter.notifyDataSetChanged()
        }
        binding.send.setOnClickListener { sendMessage() }

        binding.rvGiftMenu.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.rvGiftMenu.adapter = ChatGiftAdapter(ArrayList(CommonConfig.instance.getGiftList() ?: emptyList()),
            object : ChatGiftAdapter.AdapterParam {
                override fun onGiftClick(gift: GiftModel) = sendGiftMessage(gift)
            })
        binding.gift.setOnClickListener { showGiftMenu(binding.rvGiftMenu.visibility != View.VISIBLE) }
        binding.ivGiftMenuClose.setOnClickListener { showGiftMenu(false) }
        loadHistory()
    }

    override fun onDestroyView() {
        disposables.clear()
        binding = null
        super.onDestroyView()
    }

    private fun loadHistory() {
        if (authorId.isEmpty()) return
        disposables.add(repository.history(authorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                adapter?.updateHistoryMsg(items)
                items.lastOrNull()?.let {
                    binding?.list?.scrollToPosition(items.size - 1)
                    repository.markRead(authorId, it.index.toLong())
                }
            }, { ToastHelper.showToast(it.message ?: "") }))
    }

    private fun showGiftMenu(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        binding?.let {
            it.tvGiftMenuTitle.visibility = visibility
            it.ivGiftMenuClose.visibility = visibility
            it.rvGiftMenu.visibility = visibility
        }
    }

    /** Sends the typed text as a text message, as the call chat does: not empty, no banned words. */
    private fun sendMessage() {
        val text = binding?.editMsg?.text?.toString() ?: ""
        if (text.isEmpty()) {
            ToastHelper.showToast("empty msg")
            return
        }
        if (!TextUtils2.isClean(text.trim().lowercase())) {
            ToastHelper.showToast("Contains illegal vocabulary.")
            return
        }
        val content = ChatContentModel()
        content.type = "text"
        content.text = text
        send(ApiProvider.sendMessage(CommonConfig.instance.gson().toJson(content), "text", authorId, null, null)) {
            binding?.editMsg?.setText("")
        }
    }

    /** Sends one [gift] as a gift message; the backend takes its coins, or refuses when they are short. */
    private fun sendGiftMessage(gift: GiftModel) {
        gift.giftNum = 1
        send(ApiProvider.sendGiftMessage(CommonConfig.instance.gson().toJson(gift), "gift", authorId, false)) {
            if (gift.costType == RewardKeys.coinsKey) CommonConfig.instance.deductCoins(gift.coins)
            showGiftMenu(false)
        }
    }

    /** The sent message joins the chat and counts as read, then [onSent]; a refusal is shown. */
    private fun send(request: Observable<CommonResponseT<ChatItem>>, onSent: () -> Unit) {
        disposables.add(request.subscribe({ response ->
            val sent = response.data
            if (response.code != 0 || sent == null) {
                ToastHelper.showToast(response.msg ?: "")
                return@subscribe
            }
            adapter?.insertMsg(sent, true)
            repository.markRead(authorId, sent.index.toLong())
            onSent()
        }, { ToastHelper.showToast(it.message ?: "") }))
    }

    companion object {
        /** The same extras as [ChatDetailActivity]'s; these four travel with an outfit message. */
        const val authorIdKey = ChatDetailActivity.ARG_AUTHOR_ID
        const val outfitIdKey = "outfit_id"
        const val priceKey = "price"
        const val statusKey = "status"

        @JvmStatic
        fun newInstance(args: Bundle?) = ChatFragment().apply { arguments = args }
    }
}
