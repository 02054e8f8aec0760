/*
 * Shows live recommendations in a two-column grid driven by LiveRecommendPresenter, which calls
 * back through the RecommendView methods here: replaceList, updateList, clearData, the refresh
 * toggles, showNoData and checkError. Creating the view and pulling to refresh both call
 * presenter.showLoading, and scrolling at the bottom calls presenter.hideLoading. Tapping a card
 * posts an OPEN_LIVE_ROOM_ACTIVITY event on RxBus with the item and this page's class name. The
 * fragment owns the CompositeDisposable that it hands to the presenter.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constants.PageClassNames
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.liveroom.LiveRecommendItem
import com.example.config.model.liveroom.OpenLiveRoomBean
import com.hwangjr.rxbus.RxBus
import io.reactivex.disposables.CompositeDisposable
import lover.heart.date.sweet.sweetdate.databinding.FragmentRecommendListBinding

/**
 * The live page of the Meet tab: a two-column grid of the girls live now or hosting a party, which
 * LiveRecommendPresenter fills 20 at a time, refreshed by a pull and extended at the end. A card
 * opens her room.
 */
class RecommendLiveFragment : BaseJavisFragment(), RecommendView, RecommendLiveAdapter.RecommendLiveListener {
    private var binding: FragmentRecommendListBinding? = null
    private var presenter: LiveRecommendPresenter? = null
    /**
     * Given to the presenter through getmCompositeDisposable and cleared in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Built with this fragment as its listener, so taps on cards arrive in onItemClick.
     */
    val adapter = RecommendLiveAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecommendListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerView?.let { list ->
            list.layoutManager = GridLayoutManager(context, 2)
            list.adapter = adapter
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false once the list cannot move further down.
                    // While the list rests there, every scroll event calls hideLoading again, so
                    // it can be called many times.
                    if (!recyclerView.canScrollVertically(1)) presenter?.hideLoading()
                }
            })
        }
        // The listener uses presenter?., so a pull that comes before the presenter exists does
        // nothing.
        binding?.refreshLayout?.setOnRefreshListener { presenter?.showLoading() }
        // The presenter is created after the list and listeners are ready. Its showLoading call
        // starts the first load.
        presenter = LiveRecommendPresenter(this).also { it.showLoading() }
    }

    override fun onItemClick(recommend: LiveRecommendItem, view: View?, position: Int) {
        RxBus.get().post("OPEN_LIVE_ROOM_ACTIVITY", OpenLiveRoomBean(recommend, PageClassNames.INSTANCE.getRecommendLiveFragment()))
    }

    override fun showNoData() {
        binding?.emptyTv?.visibility = View.VISIBLE
    }

    /**
     * The cast is unchecked because generics are erased, so a list of the wrong element type fails
     * later in the adapter, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun updateList(mFragmentList: List<*>) {
        adapter.addData(mFragmentList as List<LiveRecommendItem>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun replaceList(mFragmentList: List<*>) {
        // Only replaceList hides the empty notice, and only showNoData shows it.
        binding?.emptyTv?.visibility = View.GONE
        adapter.replace(mFragmentList as List<LiveRecommendItem>)
    }

    override fun clearData() {
        adapter.replace(ArrayList())
    }

    override fun hideRefresh() {
        binding?.refreshLayout?.isRefreshing = false
    }

    override fun showRefresh() {
        binding?.refreshLayout?.isRefreshing = true
    }

    override fun getmCompositeDisposable(): CompositeDisposable = compositeDisposable

    override fun checkError() {
        // The empty notice appears only when nothing is listed, so an error after a page has
        // loaded keeps the old items on screen.
        if (adapter.itemCount == 0) showNoData()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance() = RecommendLiveFragment()
    }
}
