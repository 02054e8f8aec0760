/*
 * Builds the special popup's VIP page from a view binding. newInstance packs four strings into the
 * fragment's arguments, onCreateView inflates the layout, puts the privilege text in the banner
 * and hides the buy rows, and onDestroyView drops the binding.
 */
package com.example.coin.ui.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.databinding.FragmentPopVipBinding

/**
 * The VIP page of the special VIP popup (fragment_pop_vip): what the VIP of [vipType] brings. The
 * popup buys the product itself, so the page's own buy rows stay hidden.
 */
class PopBuyEasyVipFragment : BaseJavisFragment() {

    /**
     * Set only between onCreateView and onDestroyView, so the fragment keeps no reference to a
     * destroyed view tree.
     */
    private var binding: FragmentPopVipBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val b = FragmentPopVipBinding.inflate(inflater, container, false)
        binding = b
        val args = arguments
        // A missing argument bundle or privilege entry gives an empty banner, not the text "null".
        b.bannerVip.text = args?.getString(ARG_PRIVILEGE) ?: ""
        b.buyLayout.visibility = View.GONE
        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PRIVILEGE = "ARG_PRIVILEGE"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_DESC = "ARG_DESC"
        private const val ARG_VIP_TYPE = "ARG_VIP_TYPE"

        /**
         * Values go through the arguments Bundle so they survive the system recreating the
         * fragment.
         */
        fun newInstance(vipPrivilege: String, title: String, desc: String, vipType: String): PopBuyEasyVipFragment =
            PopBuyEasyVipFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PRIVILEGE, vipPrivilege)
                    putString(ARG_TITLE, title)
                    putString(ARG_DESC, desc)
                    putString(ARG_VIP_TYPE, vipType)
                }
            }
    }
}
