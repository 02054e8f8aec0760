/*
 * Shows a Compose screen of girls for a threesome or PK task. A click on an avatar opens that
 * girl's author profile, and the screen's last callback starts a video call with her. The view
 * model loads once in onCreate and again whenever the screen's back callback fires. Both
 * navigation paths mark their target with the threesome flag. The video call intent also carries
 * Page_Url as its page, origin and source channel, with author id and udid each filled from the
 * other when blank.
 */
package com.example.other.pkcall

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.example.config.base.BaseComponentActivity
import com.example.config.log.umeng.log.ReferrerResults
import com.example.config.model.Girl
import com.example.config.ActivityHelper
import com.example.other.author.AuthorDetailActivity
import com.example.other.author.AuthorFragment
import com.example.other.play.PlayVideoNewActivity
import tracking.UserSession

class PkTaskSelectGirlActivity : BaseComponentActivity() {

    private val taskSelectGirlViewModel: TaskSelectGirlViewModel by viewModels()
    /**
     * Sent as the page url, from and source channel extras of every video call started here.
     */
    val Page_Url = "ThreesomeTaskSelectGirl"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The back callback reloads the list rather than closing the activity. Null girls from
            // any callback are ignored.
            PkTaskSelectGirlScreen(viewModel = taskSelectGirlViewModel, onBack = {
                taskSelectGirlViewModel.initLoad()
            }, onAvatarClick = {
                if (it != null) {
                    toProfile(it)
                }
            }) {
                if (it != null) {
                    toVideoCall(it)
                }
            }
        }
        taskSelectGirlViewModel.initLoad()
        ActivityHelper.register(this)
    }

    private fun toProfile(girl: Girl) {
        // Every referrer field comes from the current session: the user id fills the user, author
        // and udid fields, and the user type fills both the type and gender fields.
        ReferrerResults.setReferrerUserId(UserSession.getUserId())
        ReferrerResults.setReferrerUserType(UserSession.getUserType())
        ReferrerResults.setReferrerAuthorId(UserSession.getUserId())
        ReferrerResults.setReferrerUdid(UserSession.getUserId())
        ReferrerResults.setReferrerGender(UserSession.getUserType())
        val bundle = Bundle()
        bundle.putString(AuthorFragment.getArgAuthorUdid(), girl.udid)
        bundle.putString(AuthorFragment.getArgAuthorAvator(), girl.avatar)
        bundle.putString(AuthorFragment.getArgAuthorName(), girl.nickname)
        bundle.putString(AuthorFragment.getArgAuthorType(), girl.type)
        // The profile screen receives the same threesome flag that the video call intent carries.
        bundle.putBoolean(
            PlayVideoNewActivity.IS_THREESOME, true
        )
        val intent = Intent(this, AuthorDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun toVideoCall(girl: Girl) {
        val intent = Intent(this, PlayVideoNewActivity::class.java)
        intent.putExtra(PlayVideoNewActivity.ARG_PARAM_DATA, girl)
        intent.putExtra(PlayVideoNewActivity.ARG_PARAM_VIDEO, -1)
        intent.putExtra(PlayVideoNewActivity.ARG_MUST_THIS_GIRL, true)
        intent.putExtra(PlayVideoNewActivity.ARG_PARAM_PAGE_URL, Page_Url)
        // The author type extra is omitted entirely when blank, rather than sent empty.
        if (!girl.type.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_TYPE, girl.type)
        }
        // Author id and udid stand in for each other. With authorId "" and udid "u1", both extras
        // become "u1". If both are blank, the blank values are passed as they are.
        if (!girl.authorId.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_ID, girl.authorId)
        } else {
            intent.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_ID, girl.udid)
        }
        if (!girl.udid.isNullOrBlank()) {
            intent.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_UDID, girl.udid)
        } else {
            intent.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_UDID, girl.authorId)
        }
        intent.putExtra(PlayVideoNewActivity.ARG_PARAM_FROM, Page_Url)
        intent.putExtra(PlayVideoNewActivity.ARG_PARAM_AUTHOR_SOURCE_CHANNEL, Page_Url)
        intent.putExtra(PlayVideoNewActivity.IS_THREESOME, true)
        startActivity(intent)
    }
}
