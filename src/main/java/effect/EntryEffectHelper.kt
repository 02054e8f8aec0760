/*
 * Fills the entry banner's name, level text and thumbnail, then starts the container's entry
 * animation through EntryAnimHelper. The thumbnail is always the default avatar resource, loaded
 * circle-cropped with Glide.
 */
package effect

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import anim.EntryAnimHelper
import com.bumptech.glide.Glide
import com.example.config.view.AvatarFrameView
import com.tencent.qgame.animplayer.AnimView

/**
 * Shows the "high-level user entered" banner: the user's level text and a level badge, with the
 * default avatar, played through [EntryAnimHelper].
 */
object EntryEffectHelper {

    @JvmStatic
    fun showHighLevelEntry(
        activity: Activity,
        roomId: Any?,
        userId: Any?,
        levelText: String,
        level: Int?,
        container: View,
        avatar: AvatarFrameView,
        name: TextView,
        type: TextView,
        thumb: ImageView,
        animView: AnimView,
        defaultAvatarRes: Int,
        isSelf: Boolean,
        rideOutfitId: Int,
        avatarFrameOutfitId: Int?
    ) {
        // Glide.with throws on a destroyed activity, so a banner for a closing screen is skipped
        // entirely.
        if (activity.isFinishing || activity.isDestroyed) return
        // The name line shows the user id as text, or nothing when the id is null.
        name.text = userId?.toString() ?: ""
        type.text = levelText
        Glide.with(activity).load(defaultAvatarRes).circleCrop().into(thumb)
        EntryAnimHelper.play(container)
    }
}
