package com.example.config

import android.view.ViewGroup
import com.hwangjr.rxbus.RxBus
import com.openmediation.sdk.nativead.NativeAdView

/**
 * Ads. No ad network is built into this app, so ads are switched off: nothing is ever loaded or
 * ready, the show calls do nothing and the screens go on as they do without an ad.
 */
object AdManager {

    val instance: AdManager
        get() = this

    /** A banner listener is told when a banner is ready to show. */
    interface BannerCallback {
        fun onReady()
    }

    /** Loaded native ads, by the index feed items refer to. */
    val nativeAds: List<NativeAdView> = emptyList()

    private var bannerListener: BannerCallback? = null
    private var interstitialListener: Any? = null

    fun isEnabled(): Boolean = false

    fun isAdmobMode(): Boolean = false

    fun isReady(): Boolean = false

    /** A premium user is shown no ad, so the launch screen, which leaves him to the ads, is told to go on. */
    fun initialize() {
        if (CommonConfig.get().isPremium()) RxBus.get().post("AD_JUMP", "")
    }

    fun preload(adUnits: String?) {
    }

    val isAdLoaded: Boolean
        @JvmName("adLoaded") get() = false

    fun isAdLoaded(): Boolean = isAdLoaded

    fun hasPendingAd(): Boolean = false

    fun showPendingAd() {
    }

    fun showAd() {
    }

    fun showSplashAd(container: ViewGroup) {
    }

    fun showBanner(container: ViewGroup) {
    }

    /** Room to leave below a list for a banner. */
    fun getBottomPadding(): Int = 0

    fun setBannerListener(listener: BannerCallback?) {
        bannerListener = listener
    }

    fun setInterstitialListener(listener: Any?) {
        interstitialListener = listener
    }

    fun release() {
        bannerListener = null
        interstitialListener = null
    }
}
