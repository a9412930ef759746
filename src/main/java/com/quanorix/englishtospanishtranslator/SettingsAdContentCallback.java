/*
 * Resets the settings screen's ad state the same way for dismissal and for failure to show. The
 * activity is left with no interstitial and with interstitialLoaded false, so a shown or failed ad
 * is never kept.
 */
package com.quanorix.englishtospanishtranslator;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Forgets the settings interstitial once it is dismissed or fails to show.
 */
public final class SettingsAdContentCallback extends FullScreenContentCallback {
    public final SettingsActivity activity;

    public SettingsAdContentCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;
        activity.interstitialLoaded = false;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        onAdDismissedFullScreenContent();
    }
}
