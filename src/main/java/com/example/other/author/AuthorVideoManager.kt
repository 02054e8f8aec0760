/*
 * Loads pages of an author's videos through ApiProvider and passes each response to an
 * AuthorVideoCallback, while adding every returned video to the shared videos list. The companion
 * object holds a process-wide instance: getInstance creates it on first use, and setInstance can
 * replace or clear it. Subscriptions are tracked only if the caller has assigned disposables.
 */
package com.example.other.author

import api.ApiProvider
import com.example.config.model.CpOutfitConfigBean
import com.example.config.model.Girl
import com.example.config.model.Video
import com.example.config.model.VideoListModel
import com.example.config.model.liveroom.CpNicknameBean
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class AuthorVideoManager {
    /**
     * Videos are appended in the order responses arrive and are never cleared here, so successive
     * pages build up.
     */
    val videos = ArrayList<Video>()
    /**
     * Null by default; while it is null, onSubscribe drops the Disposable.
     */
    var disposables: CompositeDisposable? = null
    private var finished = false

    /**
     * For each response the calls run in this order: nickname, author (only when girlInfo is
     * non-null), fans, outfit, then items (only when the list is non-empty).
     */
    interface AuthorVideoCallback {
        fun onNicknameLoaded(cpNicknameBean: CpNicknameBean?, openMoments: Int?)
        fun onFansListLoaded(fansContentList: List<Girl.FansContentBean>?)
        fun onOutfitLoaded(outfitConfig: CpOutfitConfigBean?)
        fun onItemsLoaded(itemList: ArrayList<Video>)
        fun updateAuthor(girl: Girl)
        fun onFailure()
    }

    companion object {
        private var instance: AuthorVideoManager? = null

        @JvmStatic
        fun getInstance(): AuthorVideoManager {
            var authorVideoManager = instance
            if (authorVideoManager == null) {
                authorVideoManager = AuthorVideoManager()
                setInstance(authorVideoManager)
            }
            return authorVideoManager
        }

        @JvmStatic
        fun setInstance(manager: AuthorVideoManager?) {
            instance = manager
        }
    }

    fun loadVideos(page: Int, pageSize: Int, authorId: String, videoId: String, callback: AuthorVideoCallback) {
        ApiProvider.getAuthorVideoList(
            page,
            pageSize,
            authorId,
            object : Observer<Any> {
                override fun onComplete() {
                }

                // On error only onFailure is called, and videos is left unchanged.
                override fun onError(e: Throwable) {
                    callback.onFailure()
                }

                override fun onNext(o: Any) {
                    // Each emitted item is cast to VideoListModel before it is handled.
                    handleVideoList(o as VideoListModel)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables?.add(d)
                }

                fun handleVideoList(listModel: VideoListModel) {
                    callback.onNicknameLoaded(listModel.cpNicknameBean, listModel.girlOpenMomentsNum)
                    val info = listModel.girlInfo
                    if (info != null) {
                        callback.updateAuthor(info)
                    }
                    callback.onFansListLoaded(listModel.fansContentList)
                    callback.onOutfitLoaded(listModel.cpOutfitConfigBean)
                    val itemList = listModel.itemList
                    // A null or empty page triggers no onItemsLoaded call and adds nothing to
                    // videos.
                    if (!itemList.isNullOrEmpty()) {
                        val videoCollection = itemList
                        // The callback receives its own copy, so changing it does not alter
                        // videos.
                        callback.onItemsLoaded(ArrayList(videoCollection))
                        videos.addAll(itemList)
                    }
                }
            },
            videoId,
            true
        )
    }

    fun markFinished() {
        finished = true
    }
}
