/*
 * Handles the result of a purchases query made through a BillingConnectionCallback, reached as
 * this$1. It acknowledges every counted purchase whose "acknowledged" flag is false, and sets
 * MyApp.premiumState from whether any counted purchase was found. When this$1.val$restore is set,
 * it also shows a restore success or failure dialog. this$1.this$0 supplies both the billing
 * client and the dialog context.
 */
package com.quanorix.englishtospanishtranslator;

import billing.AcknowledgeParams;
import billing.PurchasesListener;
import callbacks.AcknowledgeListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.quanorix.englishtospanishtranslator.misc.MyApp;
import com.translator.englishtobengalitranslation.R;

import java.util.Iterator;
import java.util.List;

import utils.CommonFunctions;

public final class PurchaseRestoreListener implements PurchasesListener {
    public final BillingConnectionCallback this$1;

    public PurchaseRestoreListener(BillingConnectionCallback billingConnectionCallback) {
        this$1 = billingConnectionCallback;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // Set before the result is checked, so the flag is true even when billingResult.a is not
        // 0.
        MyApp.purchaseChecked = true;
        Iterator<Purchase> iterator;

        // Only a value of 0 leads to processing. Any other value leaves premiumState unchanged and
        // shows no dialog.
        if (billingResult.a == 0) {
            boolean hasCompletedPurchase = false;
            iterator = list.iterator();
            while (iterator.hasNext()) {
                Purchase purchase = iterator.next();

                // optInt defaults to 1, and only a stored value of 4 turns the local into 2. A
                // missing field or any other value, for example 0 or 1, leaves it at 1, and the
                // purchase is counted.
                int purchaseState = 1;
                if (purchase.c
                        .optInt("purchaseState", 1) == 4) {
                    purchaseState = 2;
                }

                if (purchaseState == 1) {
                    hasCompletedPurchase = true;
                }

                // Acknowledge completed purchases that are not acknowledged yet
                if (purchaseState == 1 && !purchase.c
                        .optBoolean("acknowledged", true)) {
                    // "acknowledged" defaults to true, so a purchase without the field is never
                    // acknowledged here. The builder takes its token from purchase.a().
                    AcknowledgeParams.Builder builder = new AcknowledgeParams.Builder();
                    builder.purchaseToken = purchase.a();
                    AcknowledgeParams acknowledgeParams = builder.build();
                    this$1.this$0.billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgeListener());
                }
            }


            int i;
            // Any single counted purchase sets premium. If there is none, premium is set to false,
            // so a query that returns no counted purchases downgrades the user.
            if (hasCompletedPurchase) {
                MyApp.premiumState.setValue(Boolean.TRUE);
                i = 2;
                if (this$1.val$restore) {
                    CommonFunctions.showDialog(i, this$1.this$0,
                            this$1.this$0.getString(R.string.restore_done_success),
                            this$1.this$0.getString(R.string.restore),
                            this$1.this$0.getString(R.string.ok),
                            this$1.this$0.getString(R.string.cancel), false);
                }

            } else {
                MyApp.premiumState.setValue(Boolean.FALSE);
                i = 3;
                if (this$1.val$restore) {
                    CommonFunctions.showDialog(i, this$1.this$0,
                            this$1.this$0.getString(R.string.restore_done_failure),
                            this$1.this$0.getString(R.string.restore),
                            this$1.this$0.getString(R.string.ok),
                            this$1.this$0.getString(R.string.cancel), false);
                }
            }
        }
    }
}
