/*
 * Shows either the saved translation history or the favourites list, chosen by the "IsHistory"
 * intent extra, and adds banner and interstitial ads for users who are not premium. onCreate sets
 * up the views and attaches a HistoryListAdapter built over the translations field. It then runs
 * LoadDataTask on a background thread and observes MyApp.premiumState through HistoryLoadCallback,
 * handing both the activity itself, whose fields are public. Deletion goes through
 * showDeleteConfirmation, where -1 stands for the whole list and any other value is passed on to
 * DeleteDataTask as an item position. The home button and a failed interstitial load both start
 * MainActivity and finish this screen.
 */
package com.quanorix.englishtospanishtranslator;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quanorix.englishtospanishtranslator.misc.MyApp;
import com.translator.englishtobengalitranslation.R;

import activities.BaseActivity;

import db.DeleteDataTask;
import db.HistoryLoadCallback;
import db.LoadDataTask;
import db.TranslationRecord;

import app.dialogs.MessageFragment;
import app.dialogs.PremiumFragment;

import fragments.HistoryListFragment;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.CommonFunctions;

/**
 * Of the dialog callbacks, only onNeutral and onPurchased do anything here; the rest are empty.
 */
public class ListActivity extends BaseActivity implements MessageFragment.MessageDialogListener, PremiumFragment.PremiumListener {

    public static final int DEFAULT_POSITION = 0;
    public List<TranslationRecord> translations;
    public FirebaseAnalytics analytics;
    /**
     * Starts true but is always overwritten in onCreate. It picks the header text, the delete-all
     * dialog texts and the analytics event names.
     */
    public boolean isHistory = true;
    public HistoryListAdapter adapter;
    public AdView adView;
    public AlertDialog.Builder dialogBuilder;
    public ListView listView;
    public ProgressBar progressBar;
    public MaterialCardView homeCard;

    /**
     * Set only by the load callback in loadInterstitialAd, and cleared there when a load fails.
     */
    public InterstitialAd interstitialAd;
    /**
     * Becomes true on the first successful load and is never set back to false in this class.
     */
    public boolean interstitialLoaded = false;

    /**
     * Writes the message to the debug log, where String.valueOf turns a null message into "null".
     * It then sends an analytics event carrying the exception text under "Exception String". If
     * analytics is still null or logging throws, the failure falls back to showError.
     */
    public void logErrorEvent(String eventName, Exception e) {
        try {
            logDebug(String.valueOf(e.getMessage()));
            Bundle params = new Bundle();
            params.putString("Exception String", e.toString());
            analytics.logEvent(eventName, params);
        } catch (Exception ex) {
            showError(ex);
        }
    }

    public void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the message and toString of the exception in a short toast, and writes the full stack
     * trace under the tag MYAPP227.
     */
    public void showError(Exception e) {
        String msg = e.getMessage() + " :: " + e.toString();
        showToast(msg);
        String logMsg = "********** EXCEPTION ********** :: " + e.toString() + "::" + Log.getStackTraceString(e);
        Log.d("MYAPP227", logMsg);
    }

    public void logDebug(String msg) {
        Log.d("MYAPP227", msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // adView is null if onCreate failed before finding it; the catch below absorbs that,
            // so teardown goes on.
            adView.pause();
            adView.destroy();
        } catch (Exception e) {

        }
    }

    /**
     * Finishing on every stop means the screen ends whenever it leaves the foreground, and opening
     * it again goes through onCreate and a fresh load.
     */
    public void onStop() {
        super.onStop();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup shares this one try, so an exception at any step shows a toast and leaves
        // every later step undone.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.list_activity);

            analytics = FirebaseAnalytics.getInstance(this);
            // getBoolean gives false when the key is absent, which selects favourites. If the
            // intent has no extras at all, getExtras() is null and the outer catch ends setup
            // here.
            isHistory = getIntent().getExtras().getBoolean("IsHistory");

            adView = findViewById(R.id.adViewHistoryFav);
            progressBar = findViewById(R.id.redirectView);
            progressBar.setVisibility(ProgressBar.VISIBLE);
            homeCard = findViewById(R.id.imgHome);

            // Premium users get no banner. Everyone else gets a banner, and an interstitial
            // preload as well when MyApp.showAdsOnStart is set.
            if (MyApp.isPremiumUser()) {
                adView.setVisibility(View.GONE);
            } else {
                adView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                if (MyApp.showAdsOnStart) {
                    loadInterstitialAd();
                }
            }

            // The fragment is added only on first creation, since a recreated activity gets it
            // back from saved state. commitNow runs the transaction synchronously, so the fragment
            // is attached before the lookups below.
            if (savedInstanceState == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, new HistoryListFragment());
                transaction.commitNow();
            }
            // Accessing the list_view
            listView = findViewById(R.id.listViewTranslationsHistory);
            ImageView imgDeleteMain = findViewById(R.id.imgDeleteMain);
            TextView txtAppBarHeader = findViewById(R.id.txtAppBarHeader);

            // The adapter receives the translations reference as it is at this moment, together
            // with a click listener that holds this activity.
            adapter = new HistoryListAdapter(ListActivity.this, translations, new ListItemClickListener(this));

            // Link the Adapter to the ListView
            listView.setAdapter(adapter);

            // Logs a delete-all event for the current tab, then asks for confirmation with -1,
            // which showDeleteConfirmation treats as the whole list.
            imgDeleteMain.setOnClickListener(v -> {
                logDebug("START: clickMainDelete **********");
                String deleteEvent = isHistory ? "DeleteAllHistory" : "DeleteAllFavorites";
                try {
                    analytics.logEvent(deleteEvent, null);
                } catch (Exception e) {
                    showError(e);
                }
                showDeleteConfirmation(-1);

                logDebug("FINISH: clickMainDelete **********");
            });

            // The event name also serves as the bundle key, with "History" or "Fav" as its value.
            homeCard.setOnClickListener(v -> {
                Bundle params = new Bundle();
                String eventName = "ClickHomeButtonHisFav";
                String tab = isHistory ? "History" : "Fav";
                params.putString(eventName, tab);
                CommonFunctions.logEventWithBundle(eventName, ListActivity.this, params);
                goToMain();
            });

            txtAppBarHeader.setText(isHistory ?
                    getString(R.string.menu_history) : getString(R.string.menu_fav));

            logDebug("START: getTranslationHistory");
            try {
                // Loads the translation list off the main thread
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new LoadDataTask(this));
                executor.shutdown();
            } catch (Exception e) {
                showError(e);
            }

            logDebug("FINISH: getTranslationHistory");

            // Observing with this activity as owner ties HistoryLoadCallback to this screen's
            // lifecycle, so premium changes such as the one in onPurchased reach it only while the
            // screen is active.
            MyApp.premiumState.observe(this, new HistoryLoadCallback(this));
        } catch (Exception e) {
            showError(e);
        }
    }

    /**
     * Starts an asynchronous load only when no ad is held. The result arrives later in one of the
     * two callbacks below, not before this method returns.
     */
    public void loadInterstitialAd() {
        logDebug("START: loadInterstitialAd");
        try {
            if (interstitialAd == null) {
                @NonNull AdRequest req = new AdRequest.Builder().build();
                InterstitialAd.load(this, getString(R.string.interstitial_ad_id), req, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The parameter shadows the field, so the field is named through
                        // ListActivity.this. ListAdContentCallback is attached to handle the
                        // full-screen events.
                        ListActivity.this.interstitialAd = interstitialAd;
                        interstitialLoaded = true;
                        CommonFunctions.logMessage("onAdLoaded");
                        ListActivity.this.interstitialAd.setFullScreenContentCallback(new ListAdContentCallback(ListActivity.this));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        logDebug("onAdFailedToLoad ::" + adError.getMessage());
                        // Handle the error
                        interstitialAd = null;
                        // A failed load ends this screen and opens MainActivity, so on a device
                        // that is not premium and has showAdsOnStart set, the list closes whenever
                        // the ad cannot load.
                        goToMain();
                    }
                });

            }
        } catch (Exception e) {
            // An exception while requesting the ad is logged, shown and also leads to
            // MainActivity, the same as a failed load.
            logErrorEvent("loadInterstitialAd_Ex", e);
            showError(e);
            goToMain();
        }
        logDebug("FINISH: loadInterstitialAd");
    }

    /**
     * Finishing after starting MainActivity takes this screen off the back stack.
     */
    public void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onMessageDialogDismissed() {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onNegative() {
    }

    /**
     * Without a connection a type 4 network dialog appears in place of the premium offer.
     */
    @Override
    public void onNeutral() {
        if (!CommonFunctions.isNetworkConnected(this)) {
            CommonFunctions.showDialog(4, this, getString(R.string.internet_connection_msg), getString(R.string.internet_connection_title), getString(R.string.ok), getString(R.string.cancel), false);
        } else {
            new PremiumFragment().show(this.getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onRestore() {
    }

    @Override
    public void onDismissed() {
    }

    /**
     * Logs the purchase events and sets premiumState to true, which the observer registered in
     * onCreate receives. It then shows the type 1 success dialog.
     */
    @Override
    public void onPurchased(String eventName) {
        Bundle params = new Bundle();
        params.putString("VersionCode", String.valueOf(17));
        CommonFunctions.logEventWithBundle("Purchased", this, params);
        CommonFunctions.logEventWithContext(eventName, ListActivity.this);
        MyApp.premiumState.setValue(Boolean.TRUE);
        CommonFunctions.showDialog(1, this, getString(R.string.purchase_success_msg), getString(R.string.purchase_success), getString(R.string.ok), getString(R.string.cancel), false);
    }

    /**
     * position -1 picks the delete-all texts, for history or favourites according to isHistory.
     * Any other value picks the single-item texts. The log labels come from another dialog and do
     * not describe this one.
     */
    public void showDeleteConfirmation(int position) {
        logDebug("START: showTTSInstallationDialog");
        try {
            dialogBuilder = new AlertDialog.Builder(ListActivity.this);

            if (position == -1) {
                if (isHistory) {
                    dialogBuilder.setTitle(R.string.confirm_delete_history_title);
                    dialogBuilder.setMessage(R.string.confirm_delete_history);
                } else {
                    dialogBuilder.setTitle(R.string.confirm_delete_favorites_title);
                    dialogBuilder.setMessage(R.string.confirm_delete_favorites);
                }
            } else {
                dialogBuilder.setTitle(R.string.confirm_delete_history_item);
                dialogBuilder.setMessage(R.string.confirm_delete_history_item_msg);
            }

            // Not cancelable, so the dialog closes only through one of its two buttons.
            dialogBuilder.setCancelable(false);
            // The confirming action sits on the neutral button. It captures position and runs
            // DeleteDataTask on its own short-lived executor, as onCreate does for loading.
            dialogBuilder.setNeutralButton(R.string.delete_confirm_yes, (dialog, whichButton) -> {
                logDebug("START: deleteAllData");
                try {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new DeleteDataTask(ListActivity.this, position));
                    executor.shutdown();
                } catch (Exception e) {
                    showError(e);
                }
                logDebug("FINISH: deleteAllData");
            });

            dialogBuilder.setNegativeButton(R.string.delete_confirm_no, new CancelDeleteListener());

            dialogBuilder.create().show();
        } catch (Exception e) {
            logErrorEvent("showTTSInstallationDialog_Ex", e);
            showError(e);
        }
        logDebug("FINISH: showTTSInstallationDialog");
    }
}
