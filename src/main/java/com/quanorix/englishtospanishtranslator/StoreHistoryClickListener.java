/*
 * Decides whether a change to the "storeHistory" preference is accepted. A premium user's change
 * always goes through. For anyone else the change is refused and a dialog explains why: with no
 * network, a type 4 MessageFragment offers only the OK label; otherwise a type 6 dialog asks the
 * user to subscribe, with cancel shown.
 */
package com.quanorix.englishtospanishtranslator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import com.quanorix.englishtospanishtranslator.misc.MyApp;
import com.translator.englishtobengalitranslation.R;

import app.dialogs.MessageFragment;

import utils.CommonFunctions;

public final class StoreHistoryClickListener implements Preference.OnPreferenceChangeListener {
    /**
     * Supplies the strings, the host activity and the fragment manager. requireActivity throws if
     * the fragment is not attached.
     */
    public final SettingsActivity.SettingsPreferenceFragment fragment;

    public StoreHistoryClickListener(SettingsActivity.SettingsPreferenceFragment settingsPreferenceFragment) {
        this.fragment = settingsPreferenceFragment;
    }


    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the preference keep the new value.
        if (MyApp.isPremiumUser()) {
            return true;
        }

        if (!CommonFunctions.isNetworkConnected((AppCompatActivity) fragment.requireActivity())) {
            String title = this.fragment.getString(R.string.internet_connection_title);
            String message = this.fragment.getString(R.string.internet_connection_msg);
            String okText = this.fragment.getString(R.string.ok);
            String cancel = this.fragment.getString(R.string.cancel);
            MessageFragment messageFragment = new MessageFragment();
            messageFragment.messageText = message;
            messageFragment.titleText = title;
            messageFragment.dialogType = 4;
            messageFragment.showCancel = false;
            messageFragment.closeLabel = okText;
            messageFragment.cancelLabel = cancel;
            messageFragment.show(this.fragment.getParentFragmentManager(), "");
        } else {
            CommonFunctions.showDialog(6,
                    (AppCompatActivity) this.fragment.requireActivity(),
                    this.fragment.getString(R.string.premium_required_msg),
                    this.fragment.getString(R.string.premium_required_title),
                    this.fragment.getString(R.string.subscribe),
                    this.fragment.getString(R.string.later), true);
        }
        // Returning false rejects the change, so the switch stays as it was for users who are not
        // premium, whichever dialog was shown.
        return false;
    }
}
