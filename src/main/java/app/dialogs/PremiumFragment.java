/*
 * Runs a subscription purchase dialog on top of Google Play Billing through PlayBillingClient.
 * Once the view exists, onViewCreated takes the host as PremiumListener and setupActivity builds
 * the billing client and the product adapter, then connects. A successful connection queries the
 * monthly and yearly subscriptions, and the results go to ProductDetailsResponseListener. Purchase
 * updates reach the listener built in setupBillingClient and go one at a time to handlePurchase,
 * which acknowledges a new purchase, tells the host which plan was bought and closes the dialog;
 * onDestroy ends the connection and every dismissal notifies the host.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activities.BaseActivity;
import adapters.ProductAdapter;
import billing.AcknowledgeParams;
import billing.BillingStateListener;
import billing.PlayBillingClient;
import billing.ProductInfo;
import billing.ProductQuery;
import billing.PurchasesListener;
import callbacks.AcknowledgeListener;
import collect.ListHolder;
import listeners.ActionClickListener;
import logging.AppLog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.button.MaterialButton;
import com.translator.englishtobengalitranslation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PremiumFragment extends DialogFragment {

    public MaterialButton btnContinue, btnRestore;
    public ImageView btnClose;
    public ProgressBar loadingProgress;
    public RecyclerView recyclerView;

    /**
     * Created in setupRecyclerView; handlePurchase reads its selectedPosition to name the
     * purchased plan, so it has to exist before any purchase update arrives.
     */
    public ProductAdapter adapter;
    /**
     * Created in setupBillingClient before connectToGooglePlayBilling uses it, and set back to
     * null in onDestroy once the connection has been ended.
     */
    public PlayBillingClient billingClient;

    public List<ProductInfo> products = new ArrayList<>();
    /**
     * These fallback words stay in use when the fragment is not attached during onCreateView or
     * the string lookup fails.
     */
    public String yearText = "year";
    public String saveText = "save";
    public PremiumListener listener;
    public static final int ZERO_INDEX = 0;

    public interface PremiumListener {
        void onPurchased(String eventName);

        void onRestore();

        void onDismissed();
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium, container, false);
        AppLog.logInfo("START: PremiumFragment.onCreateView");
        try {
            btnContinue = view.findViewById(R.id.btnContinue);
            btnClose = view.findViewById(R.id.btnClose);
            TextView btnLater = view.findViewById(R.id.btnLater);
            btnRestore = view.findViewById(R.id.btnRestore);
            loadingProgress = view.findViewById(R.id.loadingPogress);
            recyclerView = view.findViewById(R.id.recyclerView);
            // Localized strings are read only while attached, since getActivity() would otherwise
            // be null; on any failure the defaults above remain.
            if (isAdded()) {
                try {
                    yearText = getActivity().getString(R.string.year);
                    saveText = getActivity().getString(R.string.save);
                } catch (Exception e) {
                    AppLog.reportError("PremiumFragment.onCreateView_onGetStrings_Ex" + e.toString(), (BaseActivity) getActivity());
                    AppLog.logException(e);
                }
            }
            btnContinue.setOnClickListener(new PremiumContinueListener());
            btnClose.setOnClickListener(new PremiumCloseListener(this));
            btnRestore.setOnClickListener(new ActionClickListener(ActionClickListener.ACTION_RESTORE, this));
        } catch (Exception e) {
            AppLog.reportError("PremiumFragment.onCreateView_Ex" + e.toString(), (BaseActivity) getActivity());
            AppLog.logException(e);
        }
        AppLog.logInfo("FINISH: PremiumFragment.onCreateView");
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // The connection is ended only when the client reports ready, so a client that never
            // connected is left alone; any exception is ignored because the fragment is already
            // being destroyed.
            if (billingClient != null && billingClient.isReady()) {
                billingClient.endConnection();
                billingClient = null;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppLog.logInfo("START: PremiumFragment.onStart");
        try {
            // Full width, wrap-content height and a transparent background, the same window setup
            // as the other dialogs.
            requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            AppLog.reportError("PremiumFragment.onStart_Ex" + e.toString(), (BaseActivity) getActivity());
            AppLog.logException(e);
        }
        AppLog.logInfo("FINISH: PremiumFragment.onStart");
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppLog.logInfo("START: PremiumFragment.onViewCreated");
        try {
            // If the host does not implement PremiumListener, the ClassCastException is caught
            // here, setupActivity is skipped and no billing work starts.
            listener = ((PremiumListener) requireContext());
            setupActivity();
        } catch (Exception e) {
            AppLog.reportError("PremiumFragment.onViewCreated_Ex" + e.toString(), (BaseActivity) getActivity());
            AppLog.logException(e);
        }
        AppLog.logInfo("FINISH: PremiumFragment.onViewCreated");
    }

    public final void connectToGooglePlayBilling() {
        AppLog.logInfo("START: PremiumFragment.connectToGooglePlayBilling");
        try {
            billingClient.startConnection(new BillingStateListener() {
                @Override
                public final void onSetupFinished(BillingResult billingResult) {
                    // Only an OK setup result leads to the product query; any other response code
                    // stops the flow here with nothing logged.
                    if (billingResult.a == BillingClient.BillingResponseCode.OK) {
                        getProductDetails();
                    }
                }

                @Override
                public final void onServiceDisconnected() {
                    // Retry until the connection is established
                    connectToGooglePlayBilling();
                }
            });
        } catch (Exception ex) {
            AppLog.reportError("PremiumFragment.connectToGooglePlayBilling_Ex" + ex.toString(), (BaseActivity) getActivity());
            AppLog.logException(ex);
        }
        AppLog.logInfo("FINISH: PremiumFragment.connectToGooglePlayBilling");
    }

    void getProductDetails() {
        AppLog.logInfo("START: PremiumFragment.getProductDetails");
        try {
            ProductQuery.Builder queryBuilder = new ProductQuery.Builder();
            // Two SUBS products are queried, monthly at index 0 and yearly at index 1; the strings
            // are sent as product IDs and must match the subscription IDs defined for the app on
            // Google Play.
            ProductQuery.Product[] productList = new ProductQuery.Product[2];
            ProductQuery.Product.Builder monthly = new ProductQuery.Product.Builder();
            monthly.productId = "monthly";
            monthly.productType = BillingClient.ProductType.SUBS;
            productList[0] = monthly.build();
            ProductQuery.Product.Builder yearly = new ProductQuery.Product.Builder();
            yearly.productId = "yearly";
            yearly.productType = BillingClient.ProductType.SUBS;
            productList[1] = yearly.build();
            queryBuilder.setProductList(new ListHolder<>(Arrays.asList(productList)));
            ProductQuery queryProductDetailsParams = new ProductQuery(queryBuilder);

            // The product details come back through ProductDetailsResponseListener, which is given
            // this fragment.
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener(this));
        } catch (Exception e) {
            AppLog.reportError("PremiumFragment.getProductDetails_Ex" + e.toString(), (BaseActivity) getActivity());
            AppLog.logException(e);
        }
        AppLog.logInfo("FINISH: PremiumFragment.getProductDetails");
    }

    public final void setupActivity() {
        AppLog.logInfo("START: PremiumFragment.setupActivity");
        try {
            PreferenceManager.getDefaultSharedPreferences(requireContext());
            // Order matters: the billing client must exist before connecting, and the adapter must
            // exist before a purchase update can reach handlePurchase. Each step catches its own
            // errors, so a failure in one does not stop the next.
            setupBillingClient();
            setupRecyclerView();
            connectToGooglePlayBilling();
        } catch (Exception e) {
            AppLog.reportError("PremiumFragment.setupActivity_Ex" + e.toString(), (BaseActivity) getActivity());
            AppLog.logException(e);
        }
        AppLog.logInfo("FINISH: PremiumFragment.setupActivity");
    }

    public final void setupBillingClient() {
        AppLog.logInfo("START: PremiumFragment.setupBillingClient");
        try {
            PurchasesListener purchasesUpdatedListener = new PurchasesListener() {

                @Override
                public final void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
                    // A non-OK result, such as a user cancel, or a null list is ignored; each
                    // purchase in an OK list is handled on its own.
                    if (billingResult.a == BillingClient.BillingResponseCode.OK
                            && purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                }
            };
            // requireContext() throws if the fragment is detached; the catch below then logs it
            // and billingClient stays null.
            billingClient = new PlayBillingClient(requireContext(), purchasesUpdatedListener);
        } catch (Exception e) {
            AppLog.reportError("PremiumFragment.setupBillingClient_Ex" + e.toString(), (BaseActivity) getActivity());
            AppLog.logException(e);
        }
        AppLog.logInfo("FINISH: PremiumFragment.setupBillingClient");
    }

    public final void setupRecyclerView() {
        AppLog.logInfo("START: PremiumFragment.setupRecyclerView()");
        try {
            // The adapter starts with an empty ID list and a listener that overrides nothing.
            List<String> productIds = new ArrayList<String>();
            ProductAdapter.ProductListener productAdapterListener = new ProductAdapter.ProductListener() {
            };

            adapter = new ProductAdapter(productIds, productAdapterListener);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        } catch (Exception e) {
            AppLog.logException(e);
            AppLog.reportError("PremiumFragment.setupRecyclerView()" + "_Ex" + e.toString(), (BaseActivity) getActivity());
        }
        AppLog.logInfo("FINISH: PremiumFragment.setupRecyclerView()");
    }

    void handlePurchase(@NonNull Purchase purchase) {
        AppLog.logInfo("START: PremiumFragment.handlePurchase");
        try {
            // The raw purchaseState is remapped: 4 becomes 2, and any other value becomes 1,
            // including a missing field, which is read as 1. Example: a missing field gives 1 and
            // passes the PURCHASED check below, while a raw 4 gives 2 and is skipped.
            int purchaseState = 0;
            purchaseState = purchase.c.optInt("purchaseState", 1);
            if (purchaseState == 4)
                purchaseState = 2;
            else
                purchaseState = 1;

            if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                boolean acknowledged = true;
                // A missing acknowledged flag counts as already acknowledged, so only purchases
                // explicitly marked false are acknowledged and reported to the host.
                acknowledged = purchase.c.optBoolean("acknowledged", true);
                if (!acknowledged) {
                    AppLog.logValue(purchase);
                    AcknowledgeParams.Builder builder = new AcknowledgeParams.Builder();
                    builder.purchaseToken = purchase.a();
                    AcknowledgeParams params = builder.build();
                    // The acknowledge request goes out before the host is told, and its result
                    // goes to AcknowledgeListener; a failure in the notification below does not
                    // undo it.
                    billingClient.acknowledgePurchase(params, new AcknowledgeListener());
                    try {
                        String message = "Purchased_Monthly";
                        // A selectedPosition of 1 reports Purchased_Yearly, and every other value
                        // reports Purchased_Monthly.
                        if (adapter.selectedPosition == 1)
                            message = "Purchased_Yearly";
                        // Exceptions from the host callback or from dismiss are swallowed by the
                        // inner catch, so handlePurchase still finishes normally.
                        listener.onPurchased(message);
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            AppLog.reportError("PremiumFragment.handlePurchase_Ex" + e.toString(), (BaseActivity) getActivity());
            AppLog.logException(e);
        }
        AppLog.logInfo("FINISH: PremiumFragment.handlePurchase");
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // This runs on every dismissal, after a purchase or otherwise, so the host hears about
        // each close.
        listener.onDismissed();
    }
}
