/*
 * Only a true value hides the banner. A false or null value changes nothing, so once hidden the
 * banner is never shown again.
 */
package db;

import android.view.View;

import androidx.lifecycle.Observer;

import com.quanorix.englishtospanishtranslator.ListActivity;

/**
 * Hides the list's banner once the user turns premium.
 */
public final class HistoryLoadCallback implements Observer<Boolean> {
    public final ListActivity activity;

    public HistoryLoadCallback(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean isPremium) {
        if (Boolean.TRUE.equals(isPremium))
            activity.adView.setVisibility(View.GONE);
    }
}
