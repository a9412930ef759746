/*
 * Keeps app-wide state in static fields. They are filled when the application is created, which
 * happens before any screen runs.
 */
package com.quanorix.englishtospanishtranslator.misc;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.MutableLiveData;

/**
 * Application state shared by the screens. Only purchases and restores change premiumState.
 */
public class MyApp extends Application {
    public static SharedPreferences sharedPrefs;
    /**
     * Screens observe this live value. isPremiumUser treats a null value like false.
     */
    public static MutableLiveData<Boolean> premiumState;
    public static boolean purchaseChecked = false;
    public static boolean showAdsOnStart = false;
    public static boolean showBannerAds = true;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        premiumState = new MutableLiveData<>(Boolean.FALSE);
    }

    public static boolean isPremiumUser() {
        // Boolean.TRUE.equals makes a null value count as not premium instead of throwing on
        // unboxing.
        return Boolean.TRUE.equals(premiumState.getValue());
    }

    public static boolean isAdsEnabled() {
        // Always returns true, whatever the premium state.
        return true;
    }
}
