// Stand-in for Play Billing (not served here): receives the answer to acknowledgePurchase.
package billing;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgeResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
