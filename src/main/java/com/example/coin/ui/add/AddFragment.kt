/*
 * Fragment whose whole view is one RecyclerView: onCreateView reads the arguments that newInstance
 * packed, picks the row adapter and shows the saved products before the network refresh. The
 * products list and the selected index are shared by showProducts, both adapters, select and the
 * purchase steps; a row tap selects and opens the pay choice in one go. A Google Play purchase
 * goes through a BillingRepository made on first use and kept until onDestroyView, whose callback
 * forwards the outcome. Set the host's callback and anchor view before a purchase, or outcomes
 * reach no one and hints fall back to the activity's window.
 */
package com.example.coin.ui.add

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiProvider
import app.constants.ErrorCodes2
import app.constants.PaymentKeys
import app.constants.WalletProductKeys
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.TimeFormatter
import com.example.config.adapter.AddVipTitleAdapter
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.coin.CoinPopProductViewHolder
import com.example.config.coin.CoinProductViewHolder
import com.example.config.coin.PayActivity
import com.example.config.coin.PayTypeAdapterPop
import com.example.config.databinding.ItemCoinBinding
import com.example.config.databinding.PopPaySelectBinding
import com.example.config.model.ChatProducts
import com.example.config.model.PayListItem
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * The coin store: the products, one row each, and their purchase. In the buy popup (code -1) the
 * rows are CoinPopProductViewHolder's (item_coin_pop: coins, VIP and offers alike), on the coin
 * page (code 0) the coin rows of CoinProductViewHolder (item_coin), on the VIP page the VIP levels
 * side by side (AddVipTitleAdapter). The saved chat products show at once and are fetched again
 * (ApiProvider.loadChatProducts). Tapping a row, or the host's buy button
 * ([clickPopBuyBtn]) for the selected row, opens the pay-method choice (pop_pay_select with
 * PayTypeAdapterPop): Google Play, and the web pay page where the user has one. The outcome goes
 * to the host's [setBuyCallback]; a failed purchase shows the pay-failed hint over the view given
 * to [setShowView].
 */
class AddFragment : BaseJavisFragment() {

    /**
     * isPopup compares this with ErrorCodes2.codeMinusOne to choose the popup rows and, without
     * productType, the chat products' coins.
     */
    private var code = 0
    private var pageUrl = ""
    private var buyReason = ""
    private var authorId = ""
    private var authorCountry = ""
    private var functionType = ""
    private var callType = ""
    /**
     * Index into products of the highlighted row; showProducts resets it to 0 when it falls
     * outside the list.
     */
    private var selected = 0
    private var productType: String? = null
    /**
     * Asked-for VIP level, cleared once a product with that vipType has been selected, so later
     * refreshes keep the user's own choice.
     */
    private var vipType: String? = null
    private var products: List<SkuModel> = emptyList()
    private var buyCallback: BillingRepository.BuyCallBack? = null
    private var showView: View? = null
    private var repository: BillingRepository? = null
    private var failPopup: android.widget.PopupWindow? = null
    private var payPopup: android.widget.PopupWindow? = null
    private var list: RecyclerView? = null
    private var productsRequest: Disposable? = null

    /**
     * onPurchaseCompleted only logs. The host hears of success through onBuySuccess, reported as
     * buySuccess(0), and of failure before the pay-failed hint is shown.
     */
    private val purchaseCallback = object : BillingRepository.PurchaseCallback {
        override fun onPurchaseCompleted(purchase: Purchase, sku: SkuModel, type: Int) {
            DebugLog.i(TAG, "purchase completed: ${sku.goodsId}")
        }

        override fun onBuyFailed(error: String, type: Int) {
            buyCallback?.buyFailed(error)
            showFailure()
        }

        override fun onBuySuccess(sku: SkuModel, isSubscription: Boolean, purchaseData: PurchaseDataModel?) {
            buyCallback?.buySuccess(0)
        }
    }

    fun setBuyCallback(callback: BillingRepository.BuyCallBack?) {
        buyCallback = callback
    }

    /** The view the store is shown on, used to place its hints. */
    fun setShowView(view: View?) {
        showView = view
    }

    /** Buys the selected product. */
    fun clickPopBuyBtn() {
        // Does nothing when the list is empty or the index is out of range.
        products.getOrNull(selected)?.let { choosePayment(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            code = it.getInt(ARG_CODE, 0)
            pageUrl = it.getString(ARG_PAGE_URL, "")
            buyReason = it.getString(ARG_BUY_REASON, "")
            authorId = it.getString(ARG_AUTHOR_ID, "")
            authorCountry = it.getString(ARG_AUTHOR_COUNTRY, "")
            functionType = it.getString(ARG_FUNCTION_TYPE, "")
            callType = it.getString(ARG_CALL_TYPE, "")
            selected = it.getInt(ARG_BUY_INDEX, 0)
            productType = it.getString(ARG_PRODUCT_TYPE)
            vipType = it.getString(ARG_VIP_TYPE)
        }
        // The list is the fragment's entire view; no layout file is inflated.
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        // productType vip is checked first, so a VIP store opened as a popup still gets the
        // horizontal title row, whose manager replaces the vertical one set above.
        list.adapter = when {
            productType == WalletProductKeys.vip -> AddVipTitleAdapter(R.layout.item_vip_title, ArrayList()).also { titles ->
                list.layoutManager = LinearLayoutManager(inflater.context, RecyclerView.HORIZONTAL, false)
                titles.setOnItemClickListener { _, _, position -> select(position) }
            }
            isPopup() -> PopProductAdapter()
            else -> ProductAdapter()
        }
        this.list = list
        // Shown from the saved products first, then again in onNext once the fetched ones are
        // saved; on error the saved list simply stays.
        showProducts()
        ApiProvider.loadChatProducts(object : Observer<ChatProducts> {
            override fun onSubscribe(d: Disposable) {
                productsRequest = d
            }

            override fun onNext(result: ChatProducts) {
                CommonConfig.instance.saveChatProducts(result)
                showProducts()
            }

            override fun onError(e: Throwable) {
                DebugLog.e(TAG, "products not refreshed: $e")
            }

            override fun onComplete() {}
        })
        return list
    }

    /**
     * Popup mode is decided by code alone, independent of productType.
     */
    private fun isPopup() = code == ErrorCodes2.codeMinusOne

    @SuppressLint("NotifyDataSetChanged")
    private fun showProducts() {
        products = when {
            // A popup without productType lists only the coins of the chat products, or nothing
            // when none are saved.
            productType != null -> CommonConfig.instance.productsOf(productType!!)
            isPopup() -> CommonConfig.instance.getChatProducts()?.coins ?: emptyList()
            else -> CommonConfig.instance.productsOf(WalletProductKeys.coins)
        }
        // For example, a vipType matching the product at index 2 sets selected to 2; with no match
        // vipType stays and is tried again on the next refresh.
        vipType?.let { wanted ->
            products.indexOfFirst { it.vipType == wanted }.takeIf { it >= 0 }?.let { selected = it; vipType = null }
        }
        // Clamps an out-of-range index: buyIndex 5 with 3 products becomes 0, and an empty list
        // also leaves 0.
        if (selected !in products.indices) selected = 0
        val titles = list?.adapter as? AddVipTitleAdapter
        titles?.setList(products)
        // When the adapter is not AddVipTitleAdapter, titles is null and the elvis branch rebinds
        // every row to move the highlight.
        titles?.setSelectItem(selected) ?: list?.adapter?.notifyDataSetChanged()
    }

    /**
     * The popup, the products request and the billing connections are tied to this view; dropping
     * repository makes the next buy create and connect a fresh one.
     */
    override fun onDestroyView() {
        payPopup?.dismiss()
        productsRequest?.dispose()
        repository?.endDataSourceConnections()
        repository = null
        list = null
        super.onDestroyView()
    }

    /**
     * Notifying both the old and the new index moves the highlight; the pay choice then opens at
     * once, so a tap both selects and starts a purchase.
     */
    private fun select(position: Int) {
        val old = selected
        selected = position
        (list?.adapter as? AddVipTitleAdapter)?.setSelectItem(position)
        list?.adapter?.notifyItemChanged(old)
        list?.adapter?.notifyItemChanged(selected)
        products.getOrNull(position)?.let { choosePayment(it) }
    }

    /** The pay-method choice for [sku]: Google Play, and the web pay page where there is one. */
    private fun choosePayment(sku: SkuModel) {
        // Needs an attached context and an anchor, the host's showView first or else the
        // activity's decor view; without either nothing opens.
        val context = context ?: return
        val anchor = showView ?: activity?.window?.decorView ?: return
        // Only one pay choice is open at a time.
        payPopup?.dismiss()
        val binding = PopPaySelectBinding.inflate(LayoutInflater.from(context))
        binding.tvTitle.text = sku.title + "  " + PriceFormatter.formatPrice(sku)
        val methods = mutableListOf(PayListItem(PaymentKeys.googlePay, getString(R.string.pay_google), sku.extraCoins, null, true))
        // The web pay item appears only when PayActivity has a pay url.
        if (PayActivity.getPayUrl().isNotEmpty()) {
            methods += PayListItem(PaymentKeys.thirdWeb, getString(R.string.pay_web), sku.extraCoins, null, false)
        }
        val adapter = PayTypeAdapterPop(R.layout.item_pay_list, methods)
        adapter.setOnItemChildClickListener { _, _, position -> adapter.notifyPosition(position) }
        binding.payList.layoutManager = LinearLayoutManager(context)
        binding.payList.adapter = adapter
        val popup = android.widget.PopupWindow(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        binding.ivClose.setOnClickListener { popup.dismiss() }
        binding.tvPay.setOnClickListener {
            popup.dismiss()
            // The web page opens only when the first item with isDefault true is the thirdWeb one;
            // in any other case, including when none is marked, the product is bought through
            // Google Play.
            if (methods.firstOrNull { it.isDefault == true }?.type == PaymentKeys.thirdWeb) {
                PriceFormatter.showPayPage(sku)
            } else {
                buy(sku)
            }
        }
        // The identity check keeps the dismissal of a replaced popup from clearing the newer one's
        // reference.
        popup.setOnDismissListener { if (payPopup === popup) payPopup = null }
        payPopup = popup
        // showAtLocation can throw when the anchor's window is gone; the reference is then dropped
        // so later calls do not see a popup that never showed.
        try {
            popup.showAtLocation(anchor, android.view.Gravity.BOTTOM, 0, 0)
        } catch (e: Exception) {
            DebugLog.e(TAG, "cannot show the pay methods: $e")
            payPopup = null
        }
    }

    private fun buy(sku: SkuModel) {
        // Created on the first buy from the fragment's arguments, connected once and reused for
        // later purchases until onDestroyView.
        val repo = repository ?: BillingRepository(purchaseCallback, pageUrl).also {
            it.setBuyReason(buyReason)
            it.setAuthorId(authorId)
            it.setAuthorCountry(authorCountry)
            it.setClientId(functionType)
            it.setChatId(callType)
            it.startDataSourceConnections()
            repository = it
        }
        repo.isCallbackEnabled = true
        // Subscriptions go through beginPurchaseWithType, one-off products through purchaseById,
        // both by goodsId.
        if (sku.ifSubScribe) repo.beginPurchaseWithType(sku.goodsId) else repo.purchaseById(sku.goodsId)
    }

    private fun showFailure() {
        val context = context ?: return
        val anchor = showView ?: activity?.window?.decorView ?: return
        // At most one pay-failed hint at a time: until the lambda that clears failPopup runs,
        // further failures show nothing.
        if (failPopup != null) return
        // The selected product, or null when the list is empty; the retry action reopens the pay
        // choice for it through clickPopBuyBtn.
        val sku = products.getOrNull(selected)
        failPopup = PopuWindowsHint.createPayFailPopup(
            context, authorId,
            { failPopup?.dismiss() },
            {
                failPopup?.dismiss()
                clickPopBuyBtn()
            },
            { },
            { failPopup = null },
            sku,
            { failPopup?.dismiss() }
        )
        try {
            failPopup?.showAtLocation(anchor, android.view.Gravity.CENTER, 0, 0)
        } catch (e: Exception) {
            DebugLog.e(TAG, "cannot show pay-failed hint: $e")
            failPopup = null
        }
    }

    private inner class ProductAdapter : RecyclerView.Adapter<CoinProductViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinProductViewHolder =
            CoinProductViewHolder(ItemCoinBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)

        override fun getItemCount(): Int = products.size

        override fun onBindViewHolder(holder: CoinProductViewHolder, position: Int) {
            val sku = products[position]
            holder.coins.text = sku.title
            // Bonus coins show as "+N" only when positive: 50 gives "+50", and 0 leaves the field
            // empty.
            holder.coins1.text = if (sku.extraCoins > 0) "+" + sku.extraCoins else ""
            holder.price.text = PriceFormatter.formatPrice(sku)
            holder.item_coin_cl.isSelected = position == selected
            // bindingAdapterPosition is read at click time, so the tap maps to the row's current
            // index rather than the one it was bound at.
            holder.itemView.setOnClickListener { select(holder.bindingAdapterPosition) }
        }
    }

    /** The popup's rows: price, bonus coins, an offer's cut, old price and time left, a VIP's daily coins. */
    private inner class PopProductAdapter : RecyclerView.Adapter<CoinPopProductViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinPopProductViewHolder =
            CoinPopProductViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coin_pop, parent, false))

        override fun getItemCount(): Int = products.size

        override fun onBindViewHolder(holder: CoinPopProductViewHolder, position: Int) {
            val sku = products[position]
            val isVip = sku.type == WalletProductKeys.vip
            // An offer is a product whose oriPrice exceeds price, for example 4.99 against 2.99,
            // which shows the old-price row.
            val isOffer = sku.oriPrice > sku.price
            // Milliseconds until expireTime; the countdown shows only while this is positive,
            // though its text is set either way.
            val left = sku.expireTime - System.currentTimeMillis()
            holder.name.text = sku.title
            holder.buy.text = PriceFormatter.formatPrice(sku)
            holder.extra_coins.text = if (sku.extraCoins > 0) "+" + sku.extraCoins else ""
            holder.tip.visibility = if (sku.ifSpecial) View.VISIBLE else View.GONE
            holder.offLayout.visibility = if (sku.discount > 0) View.VISIBLE else View.GONE
            holder.off.text = getString(R.string.pay_off, sku.discount)
            holder.ori_price_layout.visibility = if (isOffer) View.VISIBLE else View.GONE
            holder.oriPrice.text = PriceFormatter.formatOriPrice(sku)
            holder.countdown.visibility = if (left > 0) View.VISIBLE else View.GONE
            holder.countdown.text = getString(R.string.pay_ends_in, TimeFormatter.formatDuration(left))
            holder.vip_item_bottom.visibility = if (isVip) View.VISIBLE else View.GONE
            // Null VIP coin counts are shown as 0.
            holder.vip_tip1.text = getString(R.string.pay_vip_today, sku.vipSignFirstDayCoins ?: 0)
            holder.vip_tip2.text = getString(R.string.pay_vip_total, sku.vipSignTotalCoins ?: 0)
            holder.setVisible(true, false, isOffer, isVip)
            holder.item_layout.isSelected = position == selected
            holder.itemView.setOnClickListener { select(holder.bindingAdapterPosition) }
        }
    }

    companion object {
        private const val TAG = "AddFragment"
        /** Extra with the user's id, for the store to show whose account is topped up. */
        const val OSUserId = "OSUserId"
        private const val ROYAL_PASS_EXTRA = "ROYAL_PASS"
        private const val SOURCE_EXTRA = "SOURCE"
        private const val ARG_CODE = "ARG_CODE"
        private const val ARG_PAGE_URL = "ARG_PAGE_URL"
        private const val ARG_BUY_REASON = "ARG_BUY_REASON"
        private const val ARG_AUTHOR_ID = "ARG_AUTHOR_ID"
        private const val ARG_AUTHOR_COUNTRY = "ARG_AUTHOR_COUNTRY"
        private const val ARG_BUY_INDEX = "ARG_BUY_INDEX"
        private const val ARG_FUNCTION_TYPE = "ARG_FUNCTION_TYPE"
        private const val ARG_CALL_TYPE = "ARG_CALL_TYPE"
        private const val ARG_PRICE = "ARG_PRICE"
        private const val ARG_ANIM_TYPE = "ARG_ANIM_TYPE"
        private const val ARG_PRODUCT_TYPE = "ARG_PRODUCT_TYPE"
        private const val ARG_VIP_TYPE = "ARG_VIP_TYPE"

        /** Extra naming the royal-pass product to open the store on. */
        @JvmStatic
        fun getRoyalPassExtra(): String = ROYAL_PASS_EXTRA

        /** Extra naming where the store was opened from. */
        @JvmStatic
        fun getSourceExtra(): String = SOURCE_EXTRA

        /**
         * Packs every argument into the bundle that onCreateView reads back, so the values survive
         * the fragment being recreated.
         */
        @JvmStatic
        fun newInstance(
            code: Int,
            pageUrl: String,
            buyReason: String,
            authorId: String,
            authorCountry: String,
            buyIndex: Int,
            functionType: String,
            callType: String,
            price: Double,
            animType: String
        ): AddFragment = AddFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_CODE, code)
                putString(ARG_PAGE_URL, pageUrl)
                putString(ARG_BUY_REASON, buyReason)
                putString(ARG_AUTHOR_ID, authorId)
                putString(ARG_AUTHOR_COUNTRY, authorCountry)
                putInt(ARG_BUY_INDEX, buyIndex)
                putString(ARG_FUNCTION_TYPE, functionType)
                putString(ARG_CALL_TYPE, callType)
                putDouble(ARG_PRICE, price)
                putString(ARG_ANIM_TYPE, animType)
            }
        }

        /** The store of the [productType] products (VIP ...) instead of coins, on the VIP of [vipType] if given. */
        internal fun newProductInstance(productType: String, pageUrl: String, buyReason: String, vipType: String? = null): AddFragment =
            newInstance(-1, pageUrl, buyReason, "", "", 0, "", "", 0.0, "").apply {
                // A productType makes showProducts list productsOf(productType), and vip also
                // picks the title adapter; vipType preselects that level.
                arguments?.putString(ARG_PRODUCT_TYPE, productType)
                arguments?.putString(ARG_VIP_TYPE, vipType)
            }
    }
}
