/*
 * Only writes the acknowledgement's response code, field a, to the debug log. A failed
 * acknowledgement is neither retried nor reported.
 */
package callbacks;

import billing.AcknowledgeResponseListener;
import logging.AppLog;

import com.android.billingclient.api.BillingResult;

/**
 * Logs the result of acknowledging a purchase.
 */
public final class AcknowledgeListener implements AcknowledgeResponseListener {

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        AppLog.logInfo("onAcknowledgePurchaseResponse: " + billingResult.a);
    }
}
