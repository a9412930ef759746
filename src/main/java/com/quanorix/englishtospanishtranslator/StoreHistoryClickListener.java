package com.quanorix.englishtospanishtranslator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import com.quanorix.englishtospanishtranslator.misc.MyApp;
import com.translator.englishtobengalitranslation.R;

import app.dialogs.MessageFragment;

import utils.CommonFunctions;

/**
 * Click rule for the "storeHistory" switch: premium users get true at once; everyone else sees a
 * dialog and gets false.
 */
public final class StoreHistoryClickListener implements Preference.d_2 {
    public final SettingsActivity.SettingsPreferenceFragment fragment;

    public StoreHistoryClickListener(SettingsActivity.SettingsPreferenceFragment settingsPreferenceFragment) {
        this.fragment = settingsPreferenceFragment;
    }


    @Override
    public boolean e() {
        if (MyApp.isPremiumUser()) {
            return true;
        }

        // Offline, a type 4 message dialog is built directly with only an OK button; online, a
        // type 6 premium-required dialog offers subscribe and later.
        if (!CommonFunctions.isNetworkConnected((AppCompatActivity) fragment.Z())) {
            String title = this.fragment.getString(R.string.internet_connection_title);
            String message = this.fragment.getString(R.string.internet_connection_msg);
            String okText = this.fragment.getString(R.string.ok);
            String cancel = this.fragment.getString(R.string.cancel);
            MessageFragment messageFragment = new MessageFragment();
            messageFragment.message = message;
            messageFragment.title = title;
            messageFragment.dialogType = 4;
            messageFragment.showNegativeButton = false;
            messageFragment.positiveButtonText = okText;
            messageFragment.negativeButtonText = cancel;
            messageFragment.k0(this.fragment.n(), "");
        } else {
            CommonFunctions.showDialog(6,
                    (AppCompatActivity) this.fragment.Z(),
                    this.fragment.getString(R.string.premium_required_msg),
                    this.fragment.getString(R.string.premium_required_title),
                    this.fragment.getString(R.string.subscribe),
                    this.fragment.getString(R.string.later), true);
        }
        return false;
    }
}
