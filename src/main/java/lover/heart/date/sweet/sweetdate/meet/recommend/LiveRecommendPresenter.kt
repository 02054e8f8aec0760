/*
 * Loads the live recommend list page by page and feeds it to a RecommendView. showLoading cancels
 * any pending request, resets paging and then calls hideLoading, which performs the actual fetch.
 * The page counter and the loading and noMoreData flags are shared by those two methods and the
 * response callbacks, so a call made while a request is running is ignored. Feed cards in each
 * response are spliced into the item list at their own index before the view receives it.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import api.ApiProvider
import com.example.config.model.liveroom.LiveRecommend
import com.example.config.model.liveroom.LiveRecommendItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LiveRecommendPresenter(private val view: RecommendView) : RecommendPageCallback {
    //当前请求页
    private var page = 0

    /**
    标记是否已加载所有数据
     */
    private var noMoreData = false

    //页面加载中标识,避免重复请求，数据刷新loading也由此控制
    private var loading = false

    private var request: Disposable? = null

    /**
     * Disposing before clearing loading means a late response for the old page can no longer
     * append to the fresh list; the fetch then starts again from offset 0.
     */
    override fun showLoading() {
        request?.dispose()
        loading = false
        page = 0
        noMoreData = false
        hideLoading()
    }

    override fun hideLoading() {
        if (noMoreData) {
            view.hideRefresh()
            return
        }
        if (loading) {
            return
        }
        loading = true
        view.showRefresh()
        // Asks for 20 items starting at item offset page; the work runs on the io scheduler and
        // results arrive on the main thread.
        ApiProvider.apiService().livingList(page, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ girlList: LiveRecommend ->
                loading = false
                val listAll = ArrayList<LiveRecommendItem?>()
                if (girlList.itemList != null) {
                    val listSize = girlList.itemList!!.size
                    listAll.addAll(girlList.itemList!!)
                    //按index把信息流卡片插入列表
                    if (girlList.feedCardList != null) {
                        for (feedCardItem in girlList.feedCardList!!) {
                            // Only indices from 1 to listSize-1 are accepted, so a card is never
                            // placed first or after the last original item. With 20 items, index 5
                            // goes before the sixth item, and index 0 or 20 is dropped. Cards are
                            // inserted in list order, so each insertion shifts the positions after
                            // it.
                            if (feedCardItem.index in 1..< listSize) {
                                val girl = LiveRecommendItem()
                                girl.feedCardItem = feedCardItem
                                listAll.add(feedCardItem.index, girl)
                            }
                        }
                    }
                    // On the first page an empty result clears the view and lets it show its error
                    // or empty state; on later pages an empty result changes nothing.
                    if (page == 0) {
                        if (!girlList.itemList.isNullOrEmpty()) {
                            view.replaceList(listAll)
                        } else {
                            view.clearData()
                            view.checkError()
                        }
                    } else {
                        if (!girlList.itemList.isNullOrEmpty()) {
                            view.updateList(listAll)
                        }
                    }
                    if (listSize > 0) {
                        // page is an item offset, not a page number: after a first response of 20
                        // items it becomes 20. Inserted feed cards are not counted.
                        page += listSize
                    }
                }
                view.hideRefresh()
            }, { e: Throwable ->
                loading = false
                view.checkError()
                view.hideRefresh()
            }, {
            }, { d: Disposable ->
                request = d
                // Adding the request to the view's composite disposable means that disposing the
                // composite also cancels it.
                view.getmCompositeDisposable()?.add(d)
            })
    }

    override fun getPageIndex(): Int {
        return page
    }

    override fun setPageIndex(pageIndex: Int) {
        this.page = pageIndex
    }

}
