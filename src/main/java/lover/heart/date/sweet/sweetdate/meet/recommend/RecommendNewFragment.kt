/*
 * Recommend tab for the NEW list, which adds a VIP unlock tip when the user is neither VIP nor has
 * the new tab unlocked. The tip view is inflated lazily from a stub in the binding on first use
 * and is kept in unLockVipView. hasLockVip runs from initView and again on purchase or unlock bus
 * events to show or hide the tip. Tapping the tip calls lockVip with the first item of the
 * adapter's data.
 */
package lover.heart.date.sweet.sweetdate.meet.recommend

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.config.CommonConfig
import com.example.config.CachingGlideUrl
import com.example.config.GlideUtils as ImageLoader
import com.example.config.R
import com.example.config.clickWithDebounce
import com.example.config.model.Girl
import com.example.config.view.CircleCropTransform
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import tracking.UserSession

class RecommendNewFragment : RecommendBaseFragment() {

    private var unLockVipView: View? = null

    companion object {
        @JvmStatic
        fun newInstance() = create()
        fun create(): RecommendNewFragment {
            val fragment = RecommendNewFragment()
            // An empty Bundle is set so that reading arguments later gets a non-null bundle.
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getFragmentType(): FragmentType = FragmentType.NEW

    override fun getPageType(): String = PageType.NEW.getPAGE()

    override fun getConsumptionStatisticsPageType(): String {
        return UserSession.newPageType()
    }

    @Subscribe(tags = [Tag("BUY_PRODUCT_SUCCESS"), Tag("UPDATE_UNLOCK_NEW_CG_TAB")], thread = EventThread.MAIN_THREAD)
    fun hasLockVip(i: String) {
        if (getFragmentType() == FragmentType.NEW) {
            // isNewTabUnlocked is compared with true so that null counts as locked. The tip is
            // hidden only if it was already inflated, so an unlocked user never triggers
            // inflation, while a locked user gets it inflated and shown.
            if (CommonConfig.get().isVip() || CommonConfig.get().isNewTabUnlocked() == true) {
                if (unLockVipView != null) {
                    updateTvChargeTipVisibility(View.GONE)
                }
            } else {
                updateTvChargeTipVisibility(View.VISIBLE)
            }
        }
    }

    fun getUnLockVipView(): View? = unLockVipView

    fun setUnLockVipView(unLockVipView: View?) {
        this.unLockVipView = unLockVipView
    }

    fun updateTvChargeTipVisibility(visibility: Int) {
        if (unLockVipView == null) {
            // The stub is inflated at most once. If the binding or the stub is null, unLockVipView
            // stays null and every lookup below becomes a no-op.
            unLockVipView = getBinding()?.unlockVipTips?.inflate()
        }
        val vipTipCl = unLockVipView?.findViewById<ConstraintLayout>(R.id.vip_btn_tip_cl)
        val userAvatarIv = unLockVipView?.findViewById<ImageView>(R.id.user_avatar)
        val vipTipBtn = unLockVipView?.findViewById<TextView>(R.id.vip_btn)

        vipTipBtn?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.goldvip_big, 0, 0, 0)
        vipTipBtn?.text = resources.getString(R.string.unlock_vip_btn)
        // The adapter is notified only when the visibility actually changes, so a call with the
        // same state does not rebind the list.
        if (vipTipCl != null && vipTipCl.visibility != visibility) {
            vipTipCl.visibility = visibility
            recommendAdapter?.notifyDataSetChanged()
        }
        vipTipCl?.let {
            // A new debounced listener is set on every call. The click reads the adapter data at
            // tap time and does nothing if that data is null or empty.
            it.clickWithDebounce { cl ->
                val dateList: List<Girl> = recommendAdapter?.data ?: return@clickWithDebounce
                if (dateList != null && dateList.isNotEmpty()) lockVip(girl = dateList[0])
            }
        }
        val avatarUrl = CommonConfig.get().getAvatarUrl()
        // With no avatar URL the default round icon is loaded as it is. Otherwise the URL is
        // loaded with that icon as placeholder and error image, and the result is cropped to a
        // circle.
        if (avatarUrl.isNullOrEmpty()) {
            userAvatarIv?.let { iv ->
                ImageLoader.with(this).load(R.drawable.default_icon_round).error(R.drawable.default_icon_round).into(iv)
            }
        } else {
            userAvatarIv?.let { iv ->
                ImageLoader.with(this)
                    .load(CachingGlideUrl(avatarUrl))
                    .placeholder(R.drawable.default_icon_round)
                    .error(R.drawable.default_icon_round)
                    .transform(CircleCropTransform(context))
                    .into(iv)
            }
        }
    }

    override fun initView() {
        // The tip is evaluated before the base setup runs so that it matches the current VIP state
        // from the start; the empty string is only the unused event payload.
        hasLockVip("")
        super.initView()
    }

    @Subscribe(tags = [Tag("REPORT_AUTHOR")], thread = EventThread.MAIN_THREAD)
    fun reportAuthor(udid: String) {
        // Handler for the REPORT_AUTHOR bus event; the udid payload is passed straight to the
        // shared base handling.
        reportAuthorBase(udid)
    }

    override fun getIntentData(args: Bundle) {}
}
