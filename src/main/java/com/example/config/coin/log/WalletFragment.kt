/*
 * Shows a pull-to-refresh, load-more list of coin log entries and acts as the view side of a
 * presenter. On view creation it sets up insets, the list, its adapter and click handlers, then
 * starts the refresh spinner and asks the presenter for the first load. Pulling down calls
 * loadData again, and reaching the end calls loadMore. The presenter answers through replaceList
 * for a fresh load, updateList to append a page, hideRefresh and showError, which switch between
 * the list and a no-data tip. The presenter must exist before onViewCreated uses it, and all view
 * access goes through the nullable binding.
 */
package com.example.config.coin.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.ActivityHelper
import com.example.config.ActivityStackManager
import com.example.config.R
import com.example.config.ViewClickUtils
import com.example.config.base.fragment.BasePayFragment
import com.example.config.databinding.FragmentWalletBinding
import com.example.config.model.CoinItem
import com.example.config.view.SpaceItemDecoration
import com.example.config.view.SpeedLinearLayoutManger
import com.example.config.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView
import io.reactivex.disposables.CompositeDisposable
import me.jessyan.autosize.utils.AutoSizeUtils

class WalletFragment : BasePayFragment(), CoinLogView {
    /**
     * Swaps the list for the no-data tip; replaceList also calls this when a fresh load comes back
     * empty.
     */
    override fun showError() {
        binding?.noDataTip?.visibility = View.VISIBLE
        binding?.pullLoadMoreRv?.visibility = View.GONE
    }

    override fun hideRefresh() {
        binding?.pullLoadMoreRv?.stopRefreshing()
    }

    /**
     * Appends a page; an empty page leaves visibility as it is, so reaching the end does not bring
     * up the no-data tip.
     */
    override fun updateList(data: MutableList<CoinItem>) {
        val adapter = binding?.pullLoadMoreRv?.recyclerView?.adapter as WalletAdapter?
        if (adapter != null) {
            if (!data.isEmpty()) {
                binding?.noDataTip?.visibility = View.GONE
                binding?.pullLoadMoreRv?.visibility = View.VISIBLE
            }
            adapter.addData(data)
        }
    }

    /**
     * Overwrites the list on refresh; empty data shows the no-data tip, and the adapter is still
     * cleared so stale rows do not remain underneath.
     */
    override fun replaceList(data: MutableList<CoinItem>) {
        val adapter = binding?.pullLoadMoreRv?.recyclerView?.adapter as WalletAdapter?
        if (adapter != null) {
            if (!data.isEmpty()) {
                binding?.noDataTip?.visibility = View.GONE
                binding?.pullLoadMoreRv?.visibility = View.VISIBLE
            } else {
                showError()
            }
            adapter.replace(data)
        }
    }

    /**
     * Assigned in onCreate; reading it before then throws, since it is lateinit.
     */
    override lateinit var presenter: WalletPresenter

    override fun getmCompositeDisposable(): CompositeDisposable? {
        return compositeDisposable
    }

    private var _binding: FragmentWalletBinding? = null
    private val binding get() = _binding

    var layoutManager: LinearLayoutManager? = null

    var lastFirstP: Int = 0
    var lastLastP: Int = 0

    /**
     * Runs at construction, before any lifecycle callback.
     */
    init {
        setPAGE("CoinLog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState) // 必须调用父类
        presenter = CoinLogPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding 初始化
        _binding = FragmentWalletBinding.inflate(inflater, container, false)
        return binding?.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The spinner starts before the request so that hideRefresh from the presenter has
        // something to stop.
        showRefresh()
        presenter.loadData()
    }

    fun showRefresh() {
        binding?.pullLoadMoreRv?.setRefreshing(true)
    }

    fun initView() {
        // On API 35 and newer, the top inset is applied to the bar layout through ActivityHelper;
        // older versions let the root fit system windows instead.
        if (android.os.Build.VERSION.SDK_INT >= 35) {
            activity?.let { ActivityHelper.applyTopInset(it, binding?.barLayout) }
        } else {
            binding?.root?.setFitsSystemWindows(true)
        }

        binding?.pullLoadMoreRv?.setOnPullLoadMoreListener(object :
            PullLoadMoreRecyclerView.OnPullLoadMoreListener {
            override fun onRefresh() {
                presenter.loadData()
            }

            override fun onLoadMore() {
                presenter.loadMore()
            }
        })

        // The match button and the back button below both close the hosting activity, with the
        // debounce absorbing quick repeated taps.
        binding?.matchBtn?.let { ViewClickUtils.setOnDebounceClickListener(it) { view -> activity?.finish() } }

        // This is the only place the adapter is created; updateList and replaceList find it by
        // casting the RecyclerView's adapter, so if the view is null here, those calls do nothing.
        binding?.pullLoadMoreRv?.recyclerView?.run {
            this@WalletFragment.layoutManager =
                SpeedLinearLayoutManger(this@WalletFragment.context, RecyclerView.VERTICAL, false)
            setLayoutManager(this@WalletFragment.layoutManager)
            setAdapter(WalletAdapter(object : WalletAdapter.OnCoinItemClickListener {
                override fun onItemClick(coinItem: CoinItem, view: View) {
                    // Only VIP rows react to taps, opening a popup with the coin log tips text and
                    // an OK button, anchored to the list view.
                    if (coinItem.coinType == "VIP") {
                        this@WalletFragment.context?.let {
                            PopuWindowsHint.createPopup(it, "", this@WalletFragment.resources.getString(R.string.coins_log_tips), this@WalletFragment.resources.getString(R.string.ok),
                                { }, false)
                                .show(binding?.pullLoadMoreRv!!)
                        }
                    }
                }
            }))
            // The spacing passed is 1dp converted to pixels by AutoSizeUtils using the application
            // context.
            addItemDecoration(SpaceItemDecoration(0, AutoSizeUtils.dp2px(ActivityStackManager.appContext,1f)))
        }

        binding?.logBack?.let { ViewClickUtils.setOnDebounceClickListener(it) { view -> activity?.finish() } }
    }

    companion object {
        fun newInstance() = WalletFragment()
    }
}
