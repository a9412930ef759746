/*
 * Finds the premium sheet that owns the clicked button and launches the billing flow for the
 * product at the adapter's selected index.
 */
package app.dialogs;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import activities.BaseActivity;
import logging.AppLog;

/**
 * The premium sheet's Continue: starts the billing flow for the selected product.
 */
public final class PremiumContinueListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        AppLog.logInfo("START: PremiumContinueListener.onClick");
        PremiumFragment fragment = null;
        try {
            // This throws if the view is not inside a fragment's view. fragment then stays null,
            // and the report below is sent without an activity.
            fragment = FragmentManager.findFragment(view);
            // The products list and the adapter's rows are filled in the same order, so the
            // selected row index picks the matching product.
            fragment.billingClient.launchBillingFlow(fragment.requireActivity(),
                    fragment.products.get(fragment.adapter.selectedPosition));
        } catch (Exception e) {
            AppLog.reportError("PremiumContinueListener.onClick_Ex" + e.toString(),
                    fragment == null ? null : (BaseActivity) fragment.getActivity());
            AppLog.logException(e);
        }
        AppLog.logInfo("FINISH: PremiumContinueListener.onClick");
    }
}
