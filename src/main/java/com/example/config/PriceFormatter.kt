package com.example.config

import android.content.Intent
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import app.constants.WalletProductKeys
import com.example.config.coin.PayActivity
import com.example.config.model.SkuModel
import java.util.Locale

/**
 * Prices and products of the buy popups: the user's products by kind (from CommonConfig's chat
 * products), their price texts, VIP privileges, and the way to pay: Google Play where the device
 * has it, otherwise the web pay page.
 */
object PriceFormatter {
    private const val PLAY_STORE_PACKAGE = "com.android.vending"

    val instance: PriceFormatter
        get() = this

    private fun money(value: Double): String = String.format(Locale.US, "$%.2f", value)

    fun formatPrice(sku: SkuModel?): String = money(sku?.price ?: 0.0)

    fun getPriceText(sku: SkuModel?): String = formatPrice(sku)

    fun formatOriPrice(sku: SkuModel?): String = money(sku?.oriPrice ?: 0.0)

    fun formatOriginalPrice(sku: SkuModel?): String = formatOriPrice(sku)

    fun getOriPriceText(sku: SkuModel?): String = formatOriPrice(sku)

    /** The price the subscription renews at. */
    fun getRenewPriceText(sku: SkuModel?): String = formatPrice(sku)

    private fun vipProducts(): List<SkuModel> = CommonConfig.instance.productsOf(WalletProductKeys.vip)

    /** The VIP products on offer. */
    val skuList: List<SkuModel>
        get() = vipProducts()

    /** The VIP product offered first. */
    val skuModel: SkuModel?
        get() = vipProducts().firstOrNull()

    @JvmName("skuModelOf")
    fun getSkuModel(): SkuModel? = skuModel

    fun getVipSku(): SkuModel? = skuModel

    fun getCurrentSku(): SkuModel? = skuModel

    fun getSelectedSku(): SkuModel? = skuModel

    fun getUnlockMomentsSku(): SkuModel? = skuModel

    /** The coin product of the low-price popup. */
    fun getSku(): SkuModel? = CommonConfig.instance.productsOf(WalletProductKeys.coins).firstOrNull()

    fun getCountDownSku(): SkuModel? = CommonConfig.instance.countDownSkuModel()

    fun getGuardSkus(): List<SkuModel> = CommonConfig.instance.getGuardPrivilegeList()

    fun getGuardSkuList(): List<SkuModel> = getGuardSkus()

    /** The title of the VIP product of that kind, which names its privileges. */
    fun getVipPrivilege(vipType: String): String =
        vipProducts().firstOrNull { it.vipType == vipType }?.title ?: vipType

    fun isVip(): Boolean = CommonConfig.instance.isVip()

    /** VIP features (VipFeatureKeys) are open to VIP users. */
    fun hasPrivilege(feature: String): Boolean = isVip()

    fun isFeatureUnlocked(feature: String): Boolean = isVip()

    fun isUnlocked(feature: String): Boolean = isVip()

    /** Whether Google Play billing can be used on this device. */
    fun isBillingAvailable(): Boolean = try {
        ActivityStackManager.appContext.packageManager.getPackageInfo(PLAY_STORE_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun canPayDirectly(): Boolean = isBillingAvailable()

    /** The Hindi layout of the pay options, for Hindi-speaking users. */
    fun isHiStyle(): Boolean = Locale.getDefault().language == "hi"

    /**
     * Opens the web pay page for the product (extra "PARAMS_ARG1": the SkuModel).
     */
    fun showPayPage(sku: SkuModel) {
        val context = ActivityStackManager.currentActivity ?: ActivityStackManager.appContext
        val intent = Intent(context, PayActivity::class.java).putExtra("PARAMS_ARG1", sku)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun startAlternativePay(sku: SkuModel) = showPayPage(sku)

    fun launchPurchase(sku: SkuModel?) {
        sku?.let { showPayPage(it) }
    }

    /**
     * Counts down the time left in text, and hides hideView when it runs out.
     */
    fun startCountDown(text: TextView, millis: Long, hideView: View?): CountDownTimer =
        object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                text.text = TimeFormatter.formatDuration(millisUntilFinished)
            }

            override fun onFinish() {
                hideView?.visibility = View.GONE
            }
        }.start()
}
