package room

import com.brasabex.video.live.live.LiveActivityMatchX
import com.example.config.ActivityStackManager
import com.example.other.liveroom.LiveRoomActivity
import com.example.other.pkcall.PKCallActivity
import com.example.other.play.PlayVideoNewActivity

/**
 * Where the user is right now, read from the open activities: in a call (video call, PK call or
 * random match) or in a live room.
 */
object RoomState {

    /** True while a video call, PK call or random-match session is open. */
    @JvmStatic
    fun isBusy(): Boolean = ActivityStackManager.activityStack.any {
        it is PlayVideoNewActivity || it is PKCallActivity || it is LiveActivityMatchX
    }

    @JvmStatic
    fun isInLiveRoom(): Boolean = ActivityStackManager.activityStack.any { it is LiveRoomActivity }
}
