package com.example.coin.ui.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.example.PopuWindows.PopuWindowsHint
import com.example.config.BillingRepository
import com.example.config.CommonConfig
import com.example.config.DebugLog
import com.example.config.PriceFormatter
import com.example.config.R
import com.example.config.base.fragment.BaseJavisFragment
import com.example.config.coin.CoinProductViewHolder
import com.example.config.model.PurchaseDataModel
import com.example.config.model.SkuModel

/**
 * The coin store: the coin products, one row each (item_coin); tapping a row, or the host's buy
 * button ([clickPopBuyBtn]) for the selected row, buys it through Google Play billing. The
 * outcome goes to the host's [setBuyCallback]; a failed purchase shows the pay-failed hint over
 * the view given to [setShowView].
 */
class AddFragment : BaseJavisFragment() {

    private var pageUrl = ""
    private var buyReason = ""
    private var authorId = ""
    private var authorCountry = ""
    private var functionType = ""
    private var callType = ""
    private var selected = 0
    private var productType: String? = null
    private var products: List<SkuModel> = emptyList()
    private var buyCallback: BillingRepository.BuyCallBack? = null
    private var showView: View? = null
    private var repository: BillingRepository? = null
    private var failPopup: android.widget.PopupWindow? = null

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
        products.getOrNull(selected)?.let { buy(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            pageUrl = it.getString(ARG_PAGE_URL, "")
            buyReason = it.getString(ARG_BUY_REASON, "")
            authorId = it.getString(ARG_AUTHOR_ID, "")
            authorCountry = it.getString(ARG_AUTHOR_COUNTRY, "")
            functionType = it.getString(ARG_FUNCTION_TYPE, "")
            callType = it.getString(ARG_CALL_TYPE, "")
            selected = it.getInt(ARG_BUY_INDEX, 0)
            productType = it.getString(ARG_PRODUCT_TYPE)
        }
        products = productType?.let { CommonConfig.instance.productsOf(it) }
            ?: CommonConfig.instance.getChatProducts()?.coins?.takeIf { it.isNotEmpty() }
            ?: BillingRepository.SkuCatalog.getCoinsList() ?: emptyList()
        if (selected !in products.indices) selected = 0
        val list = RecyclerView(inflater.context)
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = ProductAdapter()
        return list
    }

    override fun onDestroyView() {
        repository?.endDataSourceConnections()
        repository = null
        super.onDestroyView()
    }

    private fun buy(sku: SkuModel) {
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
        if (productType == null) repo.purchaseById(sku.goodsId) else repo.beginPurchaseWithType(sku.goodsId)
    }

    private fun showFailure() {
        val context = context ?: return
        val anchor = showView ?: activity?.window?.decorView ?: return
        if (failPopup != null) return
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
            CoinProductViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coin, parent, false))

        override fun getItemCount(): Int = products.size

        override fun onBindViewHolder(holder: CoinProductViewHolder, position: Int) {
            val sku = products[position]
            holder.coins.text = sku.title
            holder.coins1.text = if (sku.extraCoins > 0) "+" + sku.extraCoins else ""
            holder.price.text = PriceFormatter.formatPrice(sku)
            holder.item_coin_cl.isSelected = position == selected
            holder.itemView.setOnClickListener {
                val old = selected
                selected = holder.bindingAdapterPosition
                notifyItemChanged(old)
                notifyItemChanged(selected)
                buy(sku)
            }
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

        /** Extra naming the royal-pass product to open the store on. */
        @JvmStatic
        fun getRoyalPassExtra(): String = ROYAL_PASS_EXTRA

        /** Extra naming where the store was opened from. */
        @JvmStatic
        fun getSourceExtra(): String = SOURCE_EXTRA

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

        /** The store of the [productType] products (VIP ...) instead of coins. */
        internal fun newProductInstance(productType: String, pageUrl: String, buyReason: String): AddFragment =
            newInstance(-1, pageUrl, buyReason, "", "", 0, "", "", 0.0, "").apply {
                arguments?.putString(ARG_PRODUCT_TYPE, productType)
            }
    }
}
