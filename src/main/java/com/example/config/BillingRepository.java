/*
 * Drives one BillingClient per instance: startDataSourceConnections builds and connects it,
 * purchase queries the product's details and launches the Play flow on the current activity, and
 * onPurchasesUpdated receives the outcome. A purchase asked for before the connection is up is
 * parked in pendingGoodsId and pendingType, then replayed by onBillingSetupFinished or failed if
 * setup or the service fails. Completed purchases are consumed when their id is in SkuCatalog,
 * which purchase fills for each one-time product whose details loaded, and acknowledged otherwise;
 * delivered then reports success. Every failure goes through fail, and callbackEnabled gates every
 * callback.
 */
package com.example.config;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.example.config.model.PurchaseDataModel;
import com.example.config.model.SkuModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Play purchases of the app's products (SkuModel goodsId = Play product id). A screen
 * opens the connection, starts purchases and hears the results through its PurchaseCallback.
 * Where the device has no Play Store the connection fails, and every purchase is answered with
 * onBuyFailed (billing unavailable); nothing is ever bought then.
 */
public class BillingRepository implements PurchasesUpdatedListener, BillingClientStateListener {
    private static final String TAG = "BillingRepository";
    /**
     * Reason reported when billing is off, when the service drops a parked purchase, and whenever
     * Play gives no debug message.
     */
    private static final String UNAVAILABLE = "billing unavailable";

    /**
     * Results of a purchase: completed with Play, failed, or done and delivered.
     */
    public interface PurchaseCallback {
        /**
         * type is the response code of the update, so it is OK whenever onPurchasesUpdated calls
         * this.
         */
        void onPurchaseCompleted(@NonNull Purchase purchase, @NonNull SkuModel sku, int type);

        /**
         * type is a BillingResponseCode, e.g. BILLING_UNAVAILABLE when PriceFormatter reports
         * billing off.
         */
        void onBuyFailed(@NonNull String error, int type);

        /**
         * Called only after consume or acknowledge succeeded; this class always passes null for
         * purchaseData.
         */
        void onBuySuccess(@NonNull SkuModel sku, boolean isSubscription, @Nullable PurchaseDataModel purchaseData);
    }

    /**
     * What a buy popup reports back to the screen that opened it.
     */
    public interface BuyCallBack {
        /**
         * Receives the code of the consume or acknowledge call, which is OK whenever this class
         * calls it.
         */
        default void buySuccess(int type) {
        }

        default void buyFailed(@NonNull String reason) {
        }

        default void cancel() {
        }

        default void ok() {
        }
    }

    /**
     * The coin products whose Play details were loaded in this process.
     */
    public static final class SkuCatalog {
        /**
         * Every access synchronizes on the list itself.
         */
        private static final List<SkuModel> coins = new ArrayList<>();

        private SkuCatalog() {
        }

        public static List<SkuModel> getCoinsList() {
            synchronized (coins) {
                // Returns a copy, so callers iterate without holding the lock and cannot change
                // the catalogue.
                return new ArrayList<>(coins);
            }
        }

        /**
         * Keeps at most one entry per goodsId: a sku whose id equals a known one is dropped, and a
         * known entry with a null id matches nothing.
         */
        static void addCoins(SkuModel sku) {
            synchronized (coins) {
                for (SkuModel known : coins) {
                    if (known.getGoodsId() != null && known.getGoodsId().equals(sku.getGoodsId())) {
                        return;
                    }
                }
                coins.add(sku);
            }
        }
    }

    private PurchaseCallback purchaseCallback;
    private BuyCallBack buyCallBack;
    private final String pageUrl;
    private BillingClient client;
    /**
     * True only from a successful setup until a disconnect or endDataSourceConnections; purchase
     * parks while it is false.
     */
    private boolean connected;
    private boolean callbackEnabled = true;
    private String chatId = "";
    private String clientId = "";
    private String accountId = "";
    private String buyReason = "";
    private String authorId = "";
    private String authorCountry = "";
    /**
     * Only one purchase can wait: a second call before setup overwrites the first, so only the
     * latest is replayed.
     */
    private String pendingGoodsId;
    private String pendingType;

    /**
     * Does not connect; startDataSourceConnections does, or purchase when no client exists yet.
     */
    public BillingRepository(@Nullable PurchaseCallback purchaseCallback, String pageUrl) {
        this.purchaseCallback = purchaseCallback;
        this.pageUrl = pageUrl;
    }

    public void setPurchaseCallback(@Nullable PurchaseCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    public void setBuyCallBack(@Nullable BuyCallBack buyCallBack) {
        this.buyCallBack = buyCallBack;
    }

    public boolean isCallbackEnabled() {
        return callbackEnabled;
    }

    /**
     * While disabled, results are only logged.
     */
    public void setCallbackEnabled(boolean callbackEnabled) {
        this.callbackEnabled = callbackEnabled;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setBuyReason(String buyReason) {
        this.buyReason = buyReason;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorCountry(String authorCountry) {
        this.authorCountry = authorCountry;
    }

    /**
     * Connects to Play billing; a purchase started before the connection is up waits for it.
     */
    public void startDataSourceConnections() {
        if (client == null) {
            Context context = ActivityStackManager.INSTANCE.getAppContext();
            client = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        }
        // connected stays false while an attempt is still running, so a second call here starts
        // the connection again.
        if (!connected) {
            client.startConnection(this);
        }
    }

    public void endDataSourceConnections() {
        if (client != null) {
            // With the client gone, the next purchase builds and connects a fresh one, and
            // finishPurchase does nothing.
            client.endConnection();
            client = null;
        }
        connected = false;
    }

    public void endConnection() {
        endDataSourceConnections();
    }

    /** A one-time product (coins). */
    public void purchaseById(String goodsId) {
        purchase(goodsId, BillingClient.ProductType.INAPP);
    }

    /** A one-time product, from a popup of the given message type. */
    public void purchaseById(String goodsId, String msgType) {
        DebugLog.info(TAG, "purchase from popup " + msgType);
        purchaseById(goodsId);
    }

    /** The product of the sku: a subscription when the sku is one, else a one-time product. */
    public void purchaseSku(SkuModel sku, String msgType) {
        DebugLog.info(TAG, "purchase from popup " + msgType);
        if (sku.getIfSubScribe()) {
            beginPurchaseWithType(sku.getGoodsId());
        } else {
            purchaseById(sku.getGoodsId());
        }
    }

    public void buy(String goodsId) {
        purchase(goodsId, BillingClient.ProductType.INAPP);
    }

    /** A subscription (VIP). */
    public void beginPurchaseWithType(String goodsId) {
        purchase(goodsId, BillingClient.ProductType.SUBS);
    }

    private void purchase(String goodsId, String productType) {
        DebugLog.info(TAG, "purchase " + goodsId + " (" + productType + ") page " + pageUrl + " reason " + buyReason
                + " chat " + chatId + " client " + clientId + " account " + accountId + " author " + authorId + " " + authorCountry);
        // Checked before any connection work, so with billing off callers hear BILLING_UNAVAILABLE
        // at once and no client is built.
        if (!PriceFormatter.INSTANCE.isBillingAvailable()) {
            fail(UNAVAILABLE, BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
            return;
        }
        if (client == null) {
            startDataSourceConnections();
        }
        // Example: the first purchase on a fresh instance builds the client, starts connecting,
        // finds connected false and parks the id for onBillingSetupFinished.
        if (!connected) {
            pendingGoodsId = goodsId;
            pendingType = productType;
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(goodsId).setProductType(productType).build()))
                .build();
        // The lambda runs later; an error code or an unknown id, which yields an empty list, fails
        // with Play's debug message.
        client.queryProductDetailsAsync(params, (result, detailsList) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || detailsList.isEmpty()) {
                fail(result.getDebugMessage(), result.getResponseCode());
                return;
            }
            ProductDetails details = detailsList.get(0);
            BillingFlowParams.ProductDetailsParams.Builder productParams =
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
            // Subscriptions need an offer token and the first offer is taken; one-time products
            // have no subscription offers, so this is skipped.
            if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                productParams.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
            }
            // Registers the one-time product before the flow starts, so finishPurchase later
            // consumes it.
            if (BillingClient.ProductType.INAPP.equals(productType)) {
                SkuCatalog.addCoins(skuFor(goodsId));
            }
            Activity activity = ActivityStackManager.INSTANCE.getCurrentActivity();
            if (activity == null) {
                fail("no screen to buy from", BillingClient.BillingResponseCode.ERROR);
                return;
            }
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(productParams.build()))
                    .build();
            BillingResult launch = client.launchBillingFlow(activity, flowParams);
            // Only a failed launch is reported here; the buyer's outcome, cancel included, arrives
            // in onPurchasesUpdated.
            if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                fail(launch.getDebugMessage(), launch.getResponseCode());
            }
        });
    }

    private void fail(String message, int code) {
        // Null or empty messages fall back to UNAVAILABLE, e.g. fail("", SERVICE_DISCONNECTED)
        // reports "billing unavailable" with that code.
        String reason = message == null || message.isEmpty() ? UNAVAILABLE : message;
        DebugLog.info(TAG, "purchase failed: " + reason + " (" + code + ")");
        if (!callbackEnabled) {
            return;
        }
        if (purchaseCallback != null) {
            purchaseCallback.onBuyFailed(reason, code);
        }
        if (buyCallBack != null) {
            buyCallBack.buyFailed(reason);
        }
    }

    /**
     * Carries only the product id; every other SkuModel field keeps its default.
     */
    private SkuModel skuFor(String goodsId) {
        SkuModel sku = new SkuModel();
        sku.setGoodsId(goodsId);
        return sku;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult result) {
        // connected reflects only this setup's result.
        connected = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        // The parked purchase is taken and cleared first, so replaying it through purchase cannot
        // leave the same id parked twice.
        String goodsId = pendingGoodsId;
        String type = pendingType;
        pendingGoodsId = null;
        pendingType = null;
        // Nothing was parked: only the connected flag changed.
        if (goodsId == null) {
            return;
        }
        if (connected) {
            purchase(goodsId, type);
        } else {
            fail(result.getDebugMessage(), result.getResponseCode());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A parked purchase fails with SERVICE_DISCONNECTED; with none parked, the next purchase
        // finds connected false and parks.
        connected = false;
        if (pendingGoodsId != null) {
            pendingGoodsId = null;
            pendingType = null;
            fail(UNAVAILABLE, BillingClient.BillingResponseCode.SERVICE_DISCONNECTED);
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {
        // Cancel and errors arrive with a non-OK code and reach onBuyFailed with that code.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            fail(result.getDebugMessage(), result.getResponseCode());
            return;
        }
        for (Purchase purchase : purchases) {
            // Purchases not yet PURCHASED are neither reported nor consumed or acknowledged.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // Only the first product of a purchase is used; an empty product list gives an empty
            // id.
            String goodsId = purchase.getProducts().isEmpty() ? "" : purchase.getProducts().get(0);
            SkuModel sku = skuFor(goodsId);
            // onPurchaseCompleted comes before Play is told; onBuySuccess follows only once
            // consume or acknowledge succeeds.
            if (callbackEnabled && purchaseCallback != null) {
                purchaseCallback.onPurchaseCompleted(purchase, sku, result.getResponseCode());
            }
            finishPurchase(purchase, sku);
        }
    }

    /**
     * Coins are consumed so they can be bought again; subscriptions are acknowledged.
     */
    private void finishPurchase(Purchase purchase, SkuModel sku) {
        if (client == null) {
            return;
        }
        // Consumable only if the id entered SkuCatalog in this process; a one-time purchase whose
        // details were not loaded here, e.g. after a restart, is acknowledged instead.
        boolean consumable = SkuCatalog.getCoinsList().stream()
                .anyMatch(coin -> coin.getGoodsId() != null && coin.getGoodsId().equals(sku.getGoodsId()));
        if (consumable) {
            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    (result, token) -> delivered(result, sku, false));
        } else if (!purchase.isAcknowledged()) {
            client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> delivered(result, sku, true));
        }
    }

    private void delivered(BillingResult result, SkuModel sku, boolean subscription) {
        // A failed consume or acknowledge reports onBuyFailed even though onPurchaseCompleted was
        // already sent.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            fail(result.getDebugMessage(), result.getResponseCode());
            return;
        }
        if (callbackEnabled && purchaseCallback != null) {
            purchaseCallback.onBuySuccess(sku, subscription, null);
        }
        if (callbackEnabled && buyCallBack != null) {
            // buySuccess receives the code just checked, so it is always OK here.
            buyCallBack.buySuccess(result.getResponseCode());
        }
    }
}
