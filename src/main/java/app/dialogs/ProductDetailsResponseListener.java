/*
 * Turns the store's answer into the premium sheet's rows on the UI thread. Each product goes into
 * the sheet's products list and its text into the adapter at the same index, which Continue relies
 * on. The monthly price is found in a first pass of its own, so the yearly row can show its saving
 * whatever order the products arrive in. The loading spinner is hidden only after all rows are in.
 */
package app.dialogs;

import android.view.View;

import billing.ProductDetailsListener;
import billing.ProductInfo;
import activities.BaseActivity;
import logging.AppLog;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Puts the products that the store answers into the premium sheet: one row per product, the
 * yearly one with its saving against twelve monthly payments.
 */
public final class ProductDetailsResponseListener implements ProductDetailsListener {
    public final PremiumFragment fragment;

    public ProductDetailsResponseListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductInfo> products) {
        fragment.requireActivity().runOnUiThread(() -> {
            AppLog.logInfo("START: ProductDetailsResponseListener.onProductDetailsResponse");
            try {
                long monthlyMicros = 0;
                for (ProductInfo product : products) {
                    if (product.productId.equals("monthly"))
                        monthlyMicros = product.priceMicros;
                }
                for (ProductInfo product : products) {
                    String row = product.title + " - " + product.formattedPrice();
                    if (product.productId.equals("yearly")) {
                        row += " / " + fragment.yearText;
                        // Without a monthly product, monthlyMicros stays 0, so the saving is left
                        // out rather than divided by zero.
                        if (monthlyMicros > 0) {
                            // The saving is 100 minus the yearly price as a percent of twelve
                            // monthly prices, rounded. For example, 19990000 micros against 12 ×
                            // 2990000 = 35880000 gives 100 − 55.71 = 44.29, shown as 44%.
                            long percent = Math.round(100 - product.priceMicros * 100.0 / (12 * monthlyMicros));
                            row += " (" + fragment.saveText + " " + percent + "%)";
                        }
                    }
                    fragment.products.add(product);
                    fragment.adapter.items.add(row);
                }
                fragment.adapter.notifyDataSetChanged();
                fragment.loadingProgress.setVisibility(View.GONE);
            } catch (Exception e) {
                AppLog.reportError("ProductDetailsResponseListener_Ex" + e.toString(), (BaseActivity) fragment.getActivity());
                AppLog.logException(e);
            }
            AppLog.logInfo("FINISH: ProductDetailsResponseListener.onProductDetailsResponse");
        });
    }
}
