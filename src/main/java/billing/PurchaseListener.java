/*
 * Logs the update's response code, field a, and the purchase list, which String.valueOf writes as
 * null when there is none. It grants and acknowledges nothing.
 */
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import logging.AppLog;

/**
 * The settings screen's purchase listener: that screen only restores, so updates are logged.
 */
public final class PurchaseListener implements PurchasesListener {

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        AppLog.logInfo("SettingsActivity.onPurchasesUpdated: " + billingResult.a);
        AppLog.logValue(purchases);
    }
}
