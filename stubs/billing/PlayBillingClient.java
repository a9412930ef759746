// Stand-in for Play Billing (not served here): a store of two subscriptions that answers unpaid.
// It owns nothing until a test calls grantProduct; answers come later on the main looper.
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PlayBillingClient {
    private static final Map<String, ProductInfo> CATALOGUE = new LinkedHashMap<>();
    /** The purchases owned in each application, by product id. */
    private static final Map<Context, Map<String, JSONObject>> OWNED = new WeakHashMap<>();

    static {
        CATALOGUE.put("monthly", new ProductInfo("monthly", "Premium monthly", 2_990_000L));
        CATALOGUE.put("yearly", new ProductInfo("yearly", "Premium yearly", 19_990_000L));
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, JSONObject> owned;
    private final PurchasesListener purchasesListener;
    private boolean ready;

    public PlayBillingClient(Context context, PurchasesListener purchasesListener) {
        this.owned = owned(context);
        this.purchasesListener = purchasesListener;
    }

    private static synchronized Map<String, JSONObject> owned(Context context) {
        return OWNED.computeIfAbsent(context.getApplicationContext(), c -> new LinkedHashMap<>());
    }

    /** For tests only: the application now owns an unacknowledged purchase of the product. */
    public static void grantProduct(Context context, String productId) throws JSONException {
        JSONObject purchase = new JSONObject();
        purchase.put("productId", productId);
        purchase.put("purchaseToken", "token-" + productId);
        purchase.put("purchaseState", 0);
        purchase.put("acknowledged", false);
        owned(context).put(productId, purchase);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * ready turns true at once and setup always answers OK, unlike Play Billing, where isReady
     * turns true only after the connection succeeds.
     */
    public void startConnection(BillingStateListener listener) {
        ready = true;
        main.post(() -> listener.onSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(ProductQuery query, ProductDetailsListener listener) {
        List<ProductInfo> found = new ArrayList<>();
        for (ProductQuery.Product product : query.products) {
            if (CATALOGUE.containsKey(product.productId)) {
                found.add(CATALOGUE.get(product.productId));
            }
        }
        main.post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public void queryPurchasesAsync(String productType, PurchasesListener listener) {
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases(owned.values())));
    }

    public void acknowledgePurchase(AcknowledgeParams params, AcknowledgeResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (JSONObject purchase : owned.values()) {
            if (purchase.optString("purchaseToken").equals(params.purchaseToken)) {
                try {
                    purchase.put("acknowledged", true);
                    code = BillingResponseCode.OK;
                } catch (JSONException ignored) {
                }
            }
        }
        BillingResult result = new BillingResult(code);
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /** Delivers the owned purchase of the product, or USER_CANCELED when the product is not owned. */
    public BillingResult launchBillingFlow(Activity activity, ProductInfo product) {
        JSONObject purchase = owned.get(product.productId);
        BillingResult result = new BillingResult(purchase == null ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK);
        main.post(() -> purchasesListener.onPurchasesUpdated(result,
                purchase == null ? null : purchases(Collections.singletonList(purchase))));
        return result;
    }

    private static List<Purchase> purchases(Iterable<JSONObject> owned) {
        List<Purchase> list = new ArrayList<>();
        for (JSONObject json : owned) {
            try {
                list.add(new Purchase(json.toString()));
            } catch (JSONException ignored) {
            }
        }
        return list;
    }
}
