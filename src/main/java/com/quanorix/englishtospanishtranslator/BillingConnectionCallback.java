/*
 * Reacts to the settings screen's billing client finishing its setup. Only an OK response in field
 * a leads to a subscription query. Its results go to a PurchaseRestoreListener, which receives
 * this callback and, with it, the activity and the restore flag held here. Any other response
 * code, and any disconnect, is only logged, and nothing reconnects.
 */
package com.quanorix.englishtospanishtranslator;

import billing.BillingStateListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import utils.CommonFunctions;

/**
 * Once the settings screen's billing client is connected, asks it for the owned subscriptions.
 */
public final class BillingConnectionCallback implements BillingStateListener {
    public final SettingsActivity this$0;
    public final boolean val$restore;

    public BillingConnectionCallback(SettingsActivity settingsActivity, boolean restore) {
        this$0 = settingsActivity;
        val$restore = restore;
    }

    @Override
    public void onSetupFinished(BillingResult billingResult) {
        CommonFunctions.logMessage("onBillingSetupFinished: " + billingResult.a);
        if (billingResult.a == BillingClient.BillingResponseCode.OK) {
            this$0.billingClient.queryPurchasesAsync(BillingClient.ProductType.SUBS, new PurchaseRestoreListener(this));
        }
    }

    @Override
    public void onServiceDisconnected() {
        CommonFunctions.logMessage("onBillingServiceDisconnected");
    }
}
