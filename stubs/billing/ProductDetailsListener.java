// Stand-in for Play Billing (not served here): receives the answer to a product query.
package billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface ProductDetailsListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductInfo> products);
}
