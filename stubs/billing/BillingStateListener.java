// Stand-in for Play Billing (not served here): the answer to PlayBillingClient.startConnection.
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingStateListener {
    void onSetupFinished(BillingResult billingResult);

    void onServiceDisconnected();
}
