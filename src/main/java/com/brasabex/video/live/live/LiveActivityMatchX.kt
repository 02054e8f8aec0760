package com.brasabex.video.live.live

import android.os.Bundle
import android.view.View
import api.ApiProvider
import app.constants.GiftConstants
import com.bumptech.glide.Glide
import com.example.config.CommonConfig
import com.example.config.DelayHelper
import com.example.config.base.BasePayActivity
import com.example.config.luckygift.dialog.GiftAnimDialog
import com.example.config.model.VideoCallBean
import com.example.config.model.gift.GiftModel
import com.example.other.databinding.ActivityPlayNewBinding
import gift.GiftAnimationItem
import gift.GiftAnimationRequest
import gift.GiftSenderInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import o2.ActivityNavigator
import o2.GiftAnimator

/**
 * A random-match session (started from the match tab with the wanted gender in "data"): it looks
 * for a girl, shows her, and has the user's stream checked once. Without the coins a match needs,
 * the coin tip shows instead; hanging up ends the session.
 */
class LiveActivityMatchX : BasePayActivity() {

    var binding: ActivityPlayNewBinding? = null

    /** The matched girl, once found. */
    var currentData: VideoCallBean? = null

    val page = PAGE

    private val disposables = CompositeDisposable()
    private val giftAnimator = GiftAnimator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityPlayNewBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        viewBinding.hangOut.setOnClickListener { exitNow() }
        viewBinding.cancelConnecting.setOnClickListener { exitNow() }
        giftAnimator.addGiftView(ActivityNavigator(findViewById(com.example.other.R.id.layout_first_gift)))
        initLoading()
    }

    /** Looks for a girl of the chosen gender, or shows the coin tip when a match is not paid. */
    fun initLoading() {
        val config = CommonConfig.instance
        val viewBinding = binding ?: return
        if (config.getCoinBalance() < config.getRequiredCoins()) {
            showNotEnough(BUY_TYPE_MATCH, viewBinding.send, 1, LoadingPayClickListener(this), 0, true, null)
            return
        }
        viewBinding.connectLayout.visibility = View.VISIBLE
        disposables.add(ApiProvider.fetchMatchGirl(null, false, genderType())
            .flatMap { match -> ApiProvider.api.getVideoCallGirl(match.data?.hisUdid, false, null, PAGE) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showMatched(it) }, { exitNow() }))
    }

    private fun genderType(): Int = when (intent.getStringExtra(EXTRA_DATA)) {
        GENDER_MALE -> 1
        GENDER_FEMALE -> 2
        else -> 0
    }

    private fun showMatched(girl: VideoCallBean) {
        currentData = girl
        binding?.connectLayout?.visibility = View.GONE
        binding?.name?.text = girl.nickname
        binding?.icon?.let { Glide.with(it).load(girl.avatar).circleCrop().into(it) }
        DelayHelper.post(SnapshotScanCallback(this))
    }

    /** Shows the coin purchase for [girlId]; on closing it the session goes on, or ends ([type] 0). */
    fun showNoCoinPopu(girlId: String, avatar: String?, type: Int) {
        showBuyVipAndCoins(
            1, 0, "", "", "", PAGE, girlId, avatar ?: "", "", "", 0,
            BuyCoinsDismissListener(type == 1, this)
        )
    }

    fun exitNow() {
        finish()
    }

    /** Plays the full-screen animation of a big gift; false when [gift] is not a big one. */
    fun showBigGiftMp4Animation(gift: GiftModel): Boolean {
        val name = gift.name ?: return false
        if (name !in arrayOf(GiftConstants.bigGiftNameOne, GiftConstants.bigGiftNameTwo, GiftConstants.bigGiftNameThree)) return false
        if (isFinishing || isDestroyed) return false
        GiftAnimDialog.createInstance(name).show(supportFragmentManager)
        return true
    }

    /** Shows the gift banner of [gift] from the user to the matched girl. */
    fun showSmallGiftAnimation(gift: GiftModel) {
        if (isDestroyed) return
        val request = GiftAnimationRequest()
        request.setItem(GiftAnimationItem(gift.id.toString(), gift.name, gift.imageUrl, if (gift.giftNum > 0) gift.giftNum else 1, false))
        request.setSender(
            GiftSenderInfo(
                CommonConfig.instance.userId().toString(), currentData?.girlId,
                CommonConfig.instance.getUserNickname(), currentData?.nickname,
                "", "", 0, 0, null
            )
        )
        giftAnimator.play(request)
    }

    override fun onDestroy() {
        giftAnimator.release()
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val PAGE = "match_x"
        private const val EXTRA_DATA = "data"
        private const val GENDER_MALE = "male"
        private const val GENDER_FEMALE = "female"
        private const val BUY_TYPE_MATCH = 1
    }
}
