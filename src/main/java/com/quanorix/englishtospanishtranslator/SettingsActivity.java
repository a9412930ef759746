/*
 * Hosts the preference screen from root_preferences together with a save button, ads for users who
 * are not premium, and the purchase and restore flows. On save, premium users get the type 5
 * confirmation dialog at once; others go through showInterstitialAd, which shows an ad if one is
 * loaded, resets "TotalOpsVar" and then confirms. onConfirm and the back key both return to
 * MainActivity. onRestore builds a PlayBillingClient and connects with a BillingConnectionCallback
 * whose restore flag is true.
 */
package com.quanorix.englishtospanishtranslator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import activities.BaseActivity;

import billing.PlayBillingClient;
import billing.PurchaseListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.button.MaterialButton;
import com.quanorix.englishtospanishtranslator.misc.MyApp;
import com.translator.englishtobengalitranslation.R;

import app.dialogs.MessageFragment;
import app.dialogs.PremiumFragment;

import java.util.Objects;

import utils.CommonFunctions;

public class SettingsActivity extends BaseActivity implements MessageFragment.MessageDialogListener, PremiumFragment.PremiumListener {
    public static final int DEFAULT_POSITION = 0;
    public AdView adView;
    public MaterialButton saveButton;
    public InterstitialAd interstitialAd;
    public boolean interstitialLoaded = false;
    /**
     * Null until onRestore runs. Calling connectToGooglePlayBilling before that throws inside its
     * try and is only logged.
     */
    public PlayBillingClient billingClient;

    /**
     * Works like the loader in ListActivity, except that a failed load only clears the field and
     * does not leave the screen.
     */
    public void loadInterstitialAd() {
        CommonFunctions.logMessage("START: loadInterstitialAd");
        try {
            if (interstitialAd == null) {
                @NonNull AdRequest req = new AdRequest.Builder().build();
                InterstitialAd.load(this, getString(R.string.interstitial_ad_id), req, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd iAd) {
                        interstitialAd = iAd;
                        interstitialLoaded = true;
                        CommonFunctions.logMessage("onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(new SettingsAdContentCallback(SettingsActivity.this));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        CommonFunctions.logMessage("onAdFailedToLoad ::" + adError.getMessage());
                        interstitialAd = null;
                    }
                });

            }
        } catch (Exception e) {
            CommonFunctions.logException("loadInterstitialAd_Ex", e, SettingsActivity.this);
            CommonFunctions.logStackTrace(e);
        }
        CommonFunctions.logMessage("FINISH: loadInterstitialAd");
    }

    @Override
    public void onMessageDialogDismissed() {
    }

    /**
     * Returns to MainActivity for any message dialog that reports a confirm to this activity,
     * including the save confirmation.
     */
    @Override
    public void onConfirm() {
        CommonFunctions.logMessage("START: onSettingSaved");
        try {
            startActivity(new Intent(SettingsActivity.this, MainActivity.class));
            finish();
        } catch (Exception e) {
            CommonFunctions.logException("onSettingSaved_Ex", e, SettingsActivity.this);
            CommonFunctions.logStackTrace(e);
        }
        CommonFunctions.logMessage("FINISH: onSettingSaved");
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onPurchased(String eventName) {
        Bundle params = new Bundle();
        params.putString("VersionCode", String.valueOf(17));
        CommonFunctions.logEventWithBundle("Purchased", this, params);
        CommonFunctions.logEventWithContext(eventName, this);
        MyApp.premiumState.setValue(Boolean.TRUE);
        CommonFunctions.showDialog(1, this, getString(R.string.purchase_success_msg), getString(R.string.purchase_success), getString(R.string.ok), getString(R.string.cancel), false);
    }

    @Override
    public void onNeutral() {
        PremiumFragment fragment = new PremiumFragment();
        fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Back always opens MainActivity and finishes, in place of the default back navigation.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // The fragment is added only on first creation. commit is asynchronous here, which is fine
        // because nothing below looks up the fragment's views.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ftx = fm.beginTransaction();
            ftx.replace(R.id.settings, new SettingsPreferenceFragment());
            ftx.commit();
        }

        // Preloads an interstitial for a later save, only for users who are not premium and only
        // when showAdsOnStart is set.
        if (!MyApp.isPremiumUser()) {
            if (MyApp.showAdsOnStart) {
                loadInterstitialAd();
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar set just above, so it is not null here. The up
        // arrow stays hidden and leaving relies on the back override.
        actionBar.setDisplayHomeAsUpEnabled(false);

        toolbar.setVisibility(View.VISIBLE);

        saveButton = findViewById(R.id.btnSave);
        adView = findViewById(R.id.adView);

        // The banner appears only when all three hold: the user is not premium, banner ads are on,
        // and ads are enabled. Any one failing hides it.
        boolean noAds = MyApp.isPremiumUser() || !MyApp.showBannerAds || !MyApp.isAdsEnabled();

        if (!noAds) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

            // Premium status is read at click time, so a purchase made during the session skips
            // the ad on the next save.
            saveButton.setOnClickListener(view -> {
                CommonFunctions.logEventWithContext("SettingsSaved", SettingsActivity.this);
                if (MyApp.isPremiumUser()) {
                    CommonFunctions.showDialog(5,
                            SettingsActivity.this, SettingsActivity.this.getString(R.string.setting_saved),
                            SettingsActivity.this.getString(R.string.setting_saved_title),
                            SettingsActivity.this.getString(R.string.ok),
                            SettingsActivity.this.getString(R.string.cancel),
                            false);
                } else {
                    this.showInterstitialAd();
                }
            });
    }

    /**
     * Static, so the system can recreate the fragment on its own without a SettingsActivity
     * instance.
     */
    public static class SettingsPreferenceFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            // requireNonNull throws if the XML lacks "storeHistory", which makes building the
            // screen fail.
            Preference switchPreference = findPreference("storeHistory");
            Objects.requireNonNull(switchPreference);
            // The listener's return value decides whether the switch takes the new value.
            switchPreference.setOnPreferenceChangeListener(new StoreHistoryClickListener(this));
        }
    }

    /**
     * Creates a new billing client on each call, replacing any earlier one. A missing application
     * context throws and is logged, yet connectToGooglePlayBilling still runs afterwards with
     * whatever client the field holds.
     */
    @Override
    public void onRestore()
    {
        CommonFunctions.logMessage("START: SettingsActivity.initializeBillingClient()");
        try {
            PurchaseListener purchaseListener = new PurchaseListener();
            Context applicationContext = getApplicationContext();
            if (applicationContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            billingClient = new PlayBillingClient(applicationContext, purchaseListener);
        } catch (Exception e) {
            CommonFunctions.logEventWithContext("SettingsActivity.initializeBillingClient()_Ex" + e, SettingsActivity.this);
            CommonFunctions.logStackTrace(e);
        }
        CommonFunctions.logMessage("FINISH: SettingsActivity.initializeBillingClient()");

        connectToGooglePlayBilling(true);
    }

    public void connectToGooglePlayBilling(boolean restore) {
        CommonFunctions.logMessage("START: SettingsActivity.connectToGooglePlayBilling()");
        try {
            // The restore flag travels with the callback, so only restores launched through
            // onRestore show a result dialog.
            billingClient.startConnection(new BillingConnectionCallback(this, restore));
        } catch (Exception e) {
            CommonFunctions.logEventWithContext("SettingsActivity.connectToGooglePlayBilling()_Ex" + e, SettingsActivity.this);
            CommonFunctions.logStackTrace(e);
        }
        CommonFunctions.logMessage("FINISH: SettingsActivity.connectToGooglePlayBilling()");
    }

    /**
     * InterstitialAd.load is asynchronous. When no ad has loaded yet, the load started here cannot
     * make this call show an ad; it serves a later save, and this call goes to the else branch.
     */
    private void showInterstitialAd() {
        CommonFunctions.logMessage("START: showInterstitialAd");
        try {
            if (!interstitialLoaded) {
                loadInterstitialAd();
            }

            if (interstitialAd != null) {
                CommonFunctions.logMessage("showInterstitialAd: Calling AdMob Interstitial");
                interstitialAd.show(this);
                CommonFunctions.logMessage("START: CommonFunctions.putIntInSharedPref()");
                try {
                    SharedPreferences.Editor editor = MyApp.sharedPrefs.edit();
                    // Resets the "TotalOpsVar" counter to 0 only when an ad is shown. commit
                    // writes synchronously, before the dialog appears.
                    editor.putInt("TotalOpsVar", 0);
                    editor.commit();
                } catch (Exception e) {
                    CommonFunctions.logStackTrace(e);
                }
                CommonFunctions.logMessage("FINISH: CommonFunctions.putIntInSharedPref()");
                // Both branches end in the same confirmation, so saving is confirmed whether or
                // not an ad appears.
                showSaveConfirmation();
                CommonFunctions.logMessage("Showing InterstitialAd");
            } else {
                CommonFunctions.logMessage("Not Showing InterstitialAd. The interstitial wasn't loaded yet.");
                showSaveConfirmation();
            }
        } catch (Exception e) {
            CommonFunctions.logException("showInterstitialAd_Ex", e, SettingsActivity.this);
            CommonFunctions.logStackTrace(e);
        }
        CommonFunctions.logMessage("FINISH: showInterstitialAd");
    }

    /**
     * Uses the same type 5 dialog as the premium path in onCreate.
     */
    public void showSaveConfirmation() {
        CommonFunctions.showDialog(5, SettingsActivity.this, SettingsActivity.this.getString(R.string.setting_saved), SettingsActivity.this.getString(R.string.setting_saved_title), SettingsActivity.this.getString(R.string.ok), SettingsActivity.this.getString(R.string.cancel), false);
    }
}
