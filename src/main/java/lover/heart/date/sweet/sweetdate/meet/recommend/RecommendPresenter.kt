/*
 * Pages recommendation lists for the NEW, POPULAR, HOT and LIKE tabs and pushes them into a
 * RecommendListView. onDataLoaded turns the chosen filter tags into tagType and tagIds.
 * onRequestStart resets paging and then calls onRequestEnd, which issues the next request. The
 * shared pageIndex, loading and noMoreData fields gate these calls so only one request runs at a
 * time, and paging stops once a page comes back empty. LIKE uses a separate endpoint without tag
 * filters and also gives the view a secondary list on its first page.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import api.ApiProvider
import com.example.config.CommonConfig
import com.example.config.model.Girl
import com.example.config.model.GirlList
import com.example.config.model.TagList
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import lover.heart.date.sweet.sweetdate.meet.recommend.RecommendBaseFragment.FragmentType
import app.constants.ScopeNames

class RecommendPresenter(private val view: RecommendListView, fragmentType: FragmentType) : RecommendDataCallback {
    companion object {
        /**
         * Sent as tagType when no area tag is among the chosen filters.
         */
        private const val defaultTagType = "All"
    }
    private var tagType: String? = defaultTagType
    private var tagIds: String? = ""


    private var pageIndex = 0

    //标记是否已加载所有数据
    private var noMoreData = false

    //页面加载中标识,避免重复请求，数据刷新loading也由此控制
    private var loading = false

    private var request: Disposable? = null
    private var girlList: GirlList? = null
    private var fragmentType: FragmentType = fragmentType

    /**
     * Both filters are rebuilt from scratch. An area-scope tag sets tagType to its show name, or
     * to an empty string if it has none. Every other tag id is joined with commas, and the
     * trailing comma is cut, so ids 3 and 7 give "3,7". If several area tags are present, the last
     * one iterated wins. A null map value throws.
     */
    override fun onDataLoaded( area: MutableMap<String?, TagList?>) {
        tagType = defaultTagType
        tagIds = ""
        var string = ""
        //地区标签作为tagType，其余标签id以逗号拼接
        for (entry in area.entries) {
            if (entry.value!!.getTagType() == ScopeNames.getAreaScope()) {
                tagType = if (entry.value!!.getShowName().isNullOrEmpty()) "" else entry.value!!.getShowName()
            } else {
                val tagId = entry.value!!.getTagId()
                string += "$tagId,"
            }
        }
        if (string.isNotEmpty()) {
            string = string.substring(0, string.length - 1)
        }
        tagIds = string
    }

    /**
     * Returns the item offset, which is also the number of raw items loaded so far.
     */
    override fun getRequestCount(): Int {
        return pageIndex
    }

    /**
     * Disposing before clearing loading keeps a late response from the old page out of the reset
     * list; the fetch then starts again at offset 0.
     */
    override fun onRequestStart() {
        request?.dispose()
        loading = false
        pageIndex = 0
        noMoreData = false
        onRequestEnd()
    }

    override fun onRequestEnd() {
        if (noMoreData) {
            view.hideRefresh()
            return
        }
        if (loading) {
            return
        }
        // The HOT tab also raises a global loading flag in CommonConfig; both the success and the
        // error callbacks below clear it again.
        if (this@RecommendPresenter.fragmentType == FragmentType.HOT) {
            CommonConfig.get().setHotLoading(true)
        }
        loading = true
        view.showRefresh()
        // LIKE maps to an empty type, but that value is never sent because LIKE takes the other
        // branch below.
        val mType: String = when (fragmentType) {
            FragmentType.NEW -> {
                "new"
            }

            FragmentType.POPULAR -> {
                "popular"
            }

            FragmentType.LIKE -> {
                ""
            }

            FragmentType.HOT -> {
                "hot"
            }
        }
        if (fragmentType == FragmentType.NEW || fragmentType == FragmentType.POPULAR || fragmentType == FragmentType.HOT) {
            // Requests 10 items from offset pageIndex using the current tag filters.
            ApiProvider.loadRecommendList(mType, pageIndex, 10, tagType, tagIds, object : Observer<GirlList> {
                override fun onSubscribe(d: Disposable) {
                    request = d
                    view.getmCompositeDisposable()?.add(d)
                }

                override fun onNext(girlList: GirlList) {
                    loading = false
                    if (this@RecommendPresenter.fragmentType == FragmentType.HOT) {
                        CommonConfig.get().setHotLoading(false)
                    }
                    val listAll = ArrayList<Girl?>()
                    // If itemList is null, everything except hideRefresh is skipped, so paging
                    // neither advances nor stops.
                    girlList.itemList?.let {
                        listAll.addAll(it)
                        if (girlList.itemList!!.isNotEmpty()) {
                            CommonConfig.get().setRecommendListEmpty(false)
                        }
                        val listSize = it.size
                        //按index把信息流卡片插入列表
                        girlList.feedCardList?.let { feedCardItems ->
                            for (feedCardItem in feedCardItems) {
                                // With 10 items only indices 1 to 9 are accepted, and each
                                // insertion shifts the positions of the cards after it.
                                if (feedCardItem.index in 1..<listSize) {
                                    val girl = Girl("", "")
                                    girl.feedCardItem = feedCardItem
                                    listAll.add(feedCardItem.index, girl)
                                }
                            }
                        }
                        // On the first page the raw items, without feed cards, are also stored in
                        // CommonConfig before the view's list is replaced, and an empty first page
                        // leaves the view unchanged. Later pages are passed to updateList even
                        // when they are empty.
                        if (pageIndex == 0) {
                            if (!girlList.itemList.isNullOrEmpty()) {
                                CommonConfig.get().setRecommendGirlList(ArrayList(girlList.itemList))
                                view.replaceList(listAll, girlList.showPartyBanner, girlList.bannerList)
                            }
                        } else {
                            view.updateList(listAll, girlList.bannerList)
                        }
                        // pageIndex grows by the raw item count, for example 0 to 10 to 20, and
                        // ignores inserted cards. An empty page sets noMoreData, so later
                        // onRequestEnd calls only hide the refresh.
                        if (listSize > 0) {
                            pageIndex += listSize
                        } else {
                            noMoreData = true
                        }
                    }
                    view.hideRefresh()
                }

                override fun onError(e: Throwable) {
                    loading = false
                    if (this@RecommendPresenter.fragmentType == FragmentType.HOT) {
                        CommonConfig.get().setHotLoading(false)
                    }
                    view.checkError()
                    view.hideRefresh()
                }

                override fun onComplete() {}
            })
        } else if (fragmentType == FragmentType.LIKE) {
            ApiProvider.loadLikeList(pageIndex, 10, object : Observer<GirlList> {
                override fun onSubscribe(d: Disposable) {
                    request = d
                    view.getmCompositeDisposable()?.add(d)
                }

                override fun onNext(girlList: GirlList) {
                    this@RecommendPresenter.girlList = girlList
                    loading = false
                    if (girlList.itemList != null) {
                        val listSize = girlList.itemList!!.size
                        // The LIKE first page has no feed cards. An empty result clears the list
                        // and lets the view show its error state, and the secondary list is shown
                        // in either case.
                        if (pageIndex == 0) {
                            if (!girlList.itemList.isNullOrEmpty()) {
                                view.replaceList(girlList.itemList!!, girlList.showPartyBanner, girlList.bannerList)
                            } else {
                                view.clearList()
                                view.checkError()
                            }
                            view.showRecList(girlList.recGirlList)
                        } else {
                            if (!girlList.itemList.isNullOrEmpty()) {
                                view.updateList(girlList.itemList!!, girlList.bannerList)
                            }
                        }
                        if (listSize > 0) {
                            pageIndex += listSize
                        } else {
                            noMoreData = true
                        }
                    }
                    view.hideRefresh()
                }

                override fun onError(e: Throwable) {
                    loading = false
                    view.checkError()
                    view.hideRefresh()
                }

                override fun onComplete() {}
            })
        }
    }

    fun getPageIndex(): Int = pageIndex

    fun getFragmentType(): FragmentType = fragmentType

    fun getView(): RecommendListView = view

    /**
     * These setters change paging state directly, outside the reset done in onRequestStart.
     */
    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun setNoMoreData(noMoreData: Boolean) {
        this.noMoreData = noMoreData
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setGirlList(girlList: GirlList?) {
        this.girlList = girlList
    }
}
