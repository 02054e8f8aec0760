/*
 * Base for the recommendation list pages. Subclasses supply the FragmentType, the page-type
 * strings and argument parsing. This class builds the list, its adapter and a RecommendPresenter
 * that drives loading through the RecommendListView callbacks. The presenter fills the list
 * through replaceList, updateList, clearList, showRecList and the refresh methods. The fragment
 * asks it to start on creation and on each pull, and to go on whenever the list can no longer
 * scroll down. Follow requests run on a CompositeDisposable, exposed through
 * getmCompositeDisposable and cleared in onDestroy.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import app.constants.FreeDiscountKeys
import app.constants.RecommendItemTypes
import com.example.config.LinkClickUtils
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.model.Girl
import com.hwangjr.rxbus.RxBus
import io.reactivex.disposables.CompositeDisposable
import lover.heart.date.sweet.sweetdate.R
import lover.heart.date.sweet.sweetdate.databinding.FragmentRecommendListBinding

/**
 * One page of recommended girls (NEW, POPULAR ...): a two-column list that RecommendPresenter
 * fills page by page, refreshed by a pull and extended at the end. A card opens the girl's
 * profile; its buttons follow her, call her or open the feed card's game.
 */
abstract class RecommendBaseFragment : BaseJavisFragment(), RecommendListView {

    /**
     * FragmentType goes to both the adapter and the presenter. RecommendTabFragment compares it
     * with HOT to tell whether the HOT page is showing.
     */
    enum class FragmentType { NEW, POPULAR, HOT, LIKE }

    /**
     * Each constant carries its page string, read through getPAGE.
     */
    enum class PageType(private val page: String) {
        NEW("recommend_new"),
        POPULAR("recommend_popular");

        fun getPAGE(): String = page
    }

    private var binding: FragmentRecommendListBinding? = null
    private var presenter: RecommendPresenter? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * Public, and null until initView runs. The view callbacks below use it through safe calls, so
     * they do nothing before then.
     */
    var recommendAdapter: RecommendAdapter? = null

    abstract fun getFragmentType(): FragmentType

    abstract fun getPageType(): String

    abstract fun getConsumptionStatisticsPageType(): String

    abstract fun getIntentData(args: Bundle)

    fun getBinding(): FragmentRecommendListBinding? = binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRecommendListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments reach the subclass before initView, so anything it reads from them is set
        // before the adapter and presenter are made.
        arguments?.let { getIntentData(it) }
        initView()
    }

    open fun initView() {
        val adapter = RecommendAdapter(R.layout.item_recommend_card, ArrayList(), getFragmentType())
        // The multi-type delegate maps each item type to its own row layout: card, empty, banner
        // and ad.
        adapter.setMultiTypeDelegate(GirlMultiTypeAdapter().apply {
            addItemType(RecommendItemTypes.typeCard, R.layout.item_recommend_card)
            addItemType(RecommendItemTypes.typeEmpty, R.layout.item_recommend_empty)
            addItemType(RecommendItemTypes.typeBanner, R.layout.item_recommend_banner)
            addItemType(RecommendItemTypes.typeAd, R.layout.item_recommend_ad)
        })
        // Tapping a card posts JS_JUMP_GIRL_PROFILE with the Girl at that position.
        adapter.setOnItemClickListener { _, _, position ->
            RxBus.get().post("JS_JUMP_GIRL_PROFILE", adapter.data[position])
        }
        // Only these three child views raise the item-child clicks handled below.
        adapter.addChildClickViewIds(R.id.to_follow_default, R.id.to_message, R.id.iv_recommend_bg)
        adapter.setOnItemChildClickListener { _, view, position ->
            val girl = adapter.data[position]
            when (view.id) {
                R.id.to_follow_default -> follow(girl)
                R.id.to_message -> RxBus.get().post("OPEN_PLAY_VIDEO", Bundle().apply {
                    putSerializable(FreeDiscountKeys.getGirlKey(), girl)
                })
                // A card whose feed item has a gameType opens that game, with the page type in all
                // three page arguments. With no feed item or no gameType, the tap goes to lockVip.
                R.id.iv_recommend_bg -> girl.feedCardItem?.gameType?.let {
                    LinkClickUtils.handleGameClick(it, null, getPageType(), getPageType(), getPageType())
                } ?: lockVip(girl)
            }
        }
        recommendAdapter = adapter
        binding?.recyclerView?.let { list ->
            list.layoutManager = GridLayoutManager(context, 2)
            list.adapter = adapter
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false while the list's end is in view, so each
                    // scroll event there calls onRequestEnd again.
                    if (!recyclerView.canScrollVertically(1)) presenter?.onRequestEnd()
                }
            })
        }
        // A pull calls the same onRequestStart as the first load.
        binding?.refreshLayout?.setOnRefreshListener { presenter?.onRequestStart() }
        // The presenter is made only after the adapter and the list are set up, so its first
        // results have a list to land in.
        presenter = RecommendPresenter(this, getFragmentType())
        presenter?.onRequestStart()
    }

    private fun follow(girl: Girl) {
        // The id is the udid, or the authorId when udid is null or empty. FeedLikeCallback uses
        // the same choice to key the adapter's follow-animation state.
        val id = girl.udid?.takeIf { it.isNotEmpty() } ?: girl.authorId
        // girl.liked picks the request: a followed girl is unfollowed, and any other is followed.
        val request = if (girl.liked) ApiProvider.unfollowAuthor(id) else ApiProvider.followAuthor(id)
        compositeDisposable.add(request.subscribe({
            // Only code 0 flips the card, passing the new liked state and the id, or an empty
            // string if both ids are null. Any other code leaves the card unchanged, and a failed
            // request goes to checkError.
            if (it.code == 0) recommendAdapter?.upDataLike(!girl.liked, id ?: "")
        }, { checkError() }))
    }

    /** The NEW tab's unlock tip and a blurred card: buying VIP unlocks the girls. */
    fun lockVip(girl: Girl) {
        LinkClickUtils.showBuyVipAndCoins(activity, 0, 0.0, getPageType())
    }

    /** A reported girl leaves the list. */
    fun reportAuthorBase(udid: String) {
        recommendAdapter?.removeById(udid)
    }

    override fun updateList(mList: ArrayList<*>, footerData: ArrayList<*>?) {
        // A later page is appended, with any banners as one trailing row, through withFooter.
        @Suppress("UNCHECKED_CAST")
        recommendAdapter?.addData(withFooter(mList as ArrayList<Girl>, footerData))
    }

    override fun replaceList(mList: ArrayList<*>, isEmptyFilter: Boolean?, footerData: ArrayList<*>?) {
        @Suppress("UNCHECKED_CAST")
        recommendAdapter?.replace(withFooter(mList as ArrayList<Girl>, footerData))
        binding?.emptyTv?.visibility = View.GONE
    }

    /** The banners come after the page's girls, as one banner row (a blank udid: the adapter's show log reads it). */
    private fun withFooter(girls: ArrayList<Girl>, footerData: ArrayList<*>?): ArrayList<Girl> {
        // With a null or empty footer, the girls list is returned as given, without copying.
        if (footerData.isNullOrEmpty()) return girls
        val banner = Girl("", "").apply { udid = "" }
        @Suppress("UNCHECKED_CAST")
        banner.bannerList = footerData as ArrayList<com.example.config.model.BannerModel>
        // With banners, a copy gets the banner row at the end, so the caller's list is left
        // unchanged. Example: 10 girls and 2 banners give 11 rows, the last one holding both
        // banners.
        return ArrayList(girls).apply { add(banner) }
    }

    override fun clearList() {
        // Clearing empties the adapter but does not show the empty text; only checkError does
        // that.
        recommendAdapter?.replace(ArrayList())
    }

    override fun hideRefresh() {
        binding?.refreshLayout?.isRefreshing = false
    }

    override fun showRefresh() {
        binding?.refreshLayout?.isRefreshing = true
    }

    /**
     * Hands out the fragment's container through RecommendListView, so subscriptions added to it
     * are cleared along with the follow requests in onDestroy.
     */
    override fun getmCompositeDisposable(): CompositeDisposable = compositeDisposable

    override fun showRecList(recLists: ArrayList<*>?) {
        @Suppress("UNCHECKED_CAST")
        recLists?.let { recommendAdapter?.addData(it as ArrayList<Girl>) }
    }

    override fun checkError() {
        // After an error the empty text appears only if the adapter is not yet made or holds no
        // rows, so a list already shown stays visible.
        if (recommendAdapter?.data.isNullOrEmpty()) binding?.emptyTv?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // clear disposes the pending requests but, unlike dispose, leaves the container usable.
        compositeDisposable.clear()
        super.onDestroy()
    }
}
