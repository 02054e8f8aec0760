package com.example.config.follow

import api.ApiProvider
import com.example.config.DebugLog
import com.hwangjr.rxbus.RxBus
import follow.FollowModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Follows and unfollows girls on the backend for one screen (pageUrl, logFunction name the screen
 * in the logs). When the backend accepts, FOLLOW_EVENT is posted with the new state and the girl's
 * id, which the screens showing that girl display.
 */
class FollowModule(private val pageUrl: String, private var logFunction: String) {
    enum class FollowType { FOLLOW, UNFOLLOW }

    private val disposables = CompositeDisposable()

    fun setLogFunction(function: String) {
        logFunction = function
    }

    /**
     * Backend: ApiProvider.followAuthor / unfollowAuthor. The girl's locale and name only go to
     * the log.
     */
    fun changeFollow(type: FollowType, authorId: String?, fromPage: String = "", authorName: String = "") {
        val follow = type == FollowType.FOLLOW
        val request = if (follow) ApiProvider.followAuthor(authorId) else ApiProvider.unfollowAuthor(authorId)
        disposables.add(request.subscribe({ response ->
            if (response.code == 0) {
                RxBus.get().post("FOLLOW_EVENT", FollowModel(follow, authorId))
            }
            DebugLog.info(TAG, "$type $authorId ($authorName, $fromPage) on $pageUrl/$logFunction: ${response.code}")
        }, { e ->
            DebugLog.warn(TAG, "$type $authorId failed: ${e.message}")
        }))
    }

    fun follow(type: FollowType, authorId: String?, locale: String = "", nickName: String = "") =
        changeFollow(type, authorId, locale, nickName)

    fun changeFollowStatus(type: FollowType, authorId: String?, locale: String = "", nickName: String = "") =
        changeFollow(type, authorId, locale, nickName)

    /** Drops the requests still running. */
    fun release() {
        disposables.clear()
    }

    fun destroy() {
        disposables.dispose()
    }

    companion object {
        private const val TAG = "FollowModule"
    }
}
