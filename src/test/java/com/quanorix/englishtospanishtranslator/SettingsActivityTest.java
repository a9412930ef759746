/*
 * Exercises the settings screen: saving, going back, the premium-only history switch and restoring
 * purchases. Billing answers come from PlayBillingClient posting to the main looper. Dialogs are
 * found with Robo.shown, which idles that looper first, so each answer has arrived before its
 * assertion. MyApp.premiumState is static and is set directly to move between the free and premium
 * cases.
 */
package com.quanorix.englishtospanishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import app.dialogs.MessageFragment;

import billing.PlayBillingClient;

import com.quanorix.englishtospanishtranslator.misc.MyApp;
import com.translator.englishtobengalitranslation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private SwitchPreferenceCompat storeHistory() {
        // The switch lives in the preference fragment placed in R.id.settings and is looked up by
        // its key on every call.
        return ((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings)).findPreference("storeHistory");
    }

    @Test
    public void saveConfirmsThenReturnsToMain() {
        activity.saveButton.performClick();
        MessageFragment dialog = Robo.shown(activity, MessageFragment.class);
        assertEquals(5, dialog.dialogType);
        assertEquals(activity.getString(R.string.setting_saved_title), dialog.titleText);

        dialog.closeButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsToMain() {
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeHistoryNeedsPremium() {
        // Online and without premium, the switch stays off and a type 6 dialog appears.
        storeHistory().performClick();
        assertFalse(storeHistory().isChecked());
        assertEquals(6, Robo.shown(activity, MessageFragment.class).dialogType);

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With the active network cleared, the same refusal shows type 4 instead.
        storeHistory().performClick();
        assertFalse(storeHistory().isChecked());
        assertEquals(4, Robo.shown(activity, MessageFragment.class).dialogType);

        MyApp.premiumState.setValue(true);
        storeHistory().performClick();
        assertTrue(storeHistory().isChecked());
    }

    @Test
    public void restoreSetsPremiumFromOwnedPurchases() throws Exception {
        // Premium is set first so that the false below proves onRestore cleared it when no
        // purchase is owned.
        MyApp.premiumState.setValue(true);
        activity.onRestore();
        MessageFragment dialog = Robo.shown(activity, MessageFragment.class);
        assertFalse(MyApp.isPremiumUser());
        assertEquals(3, dialog.dialogType);
        // Dismissed so that the next Robo.shown finds the new dialog and not this one.
        dialog.dismiss();

        // grantProduct records an unacknowledged yearly purchase for this application, which the
        // restore query then returns.
        PlayBillingClient.grantProduct(activity, "yearly");
        activity.onRestore();
        assertEquals(2, Robo.shown(activity, MessageFragment.class).dialogType);
        assertTrue(MyApp.isPremiumUser());
    }
}
