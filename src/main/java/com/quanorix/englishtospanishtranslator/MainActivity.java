/*
 * The start screen wires its four buttons and receives the result of the report-an-issue dialog
 * through onSubmit. History and favourites open the same ListActivity and differ only in the
 * IsHistory extra. Settings opens its own screen. The report dialog is shown with an empty tag.
 */
package com.quanorix.englishtospanishtranslator;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import activities.BaseActivity;

import app.dialogs.ReportIssueFragment;

import com.translator.englishtobengalitranslation.R;

import utils.CommonFunctions;

/**
 * The launcher: opens history, favourites, settings and the report-an-issue dialog.
 */
public class MainActivity extends BaseActivity implements ReportIssueFragment.ReportIssueListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnHistory).setOnClickListener(v -> openList(true));
        findViewById(R.id.btnFavourites).setOnClickListener(v -> openList(false));
        findViewById(R.id.btnSettings).setOnClickListener(v -> startActivity(new Intent(this, SettingsActivity.class)));
        findViewById(R.id.btnReport).setOnClickListener(v -> new ReportIssueFragment().show(getSupportFragmentManager(), ""));
    }

    public void openList(boolean isHistory) {
        // The extra is true for history and false for favourites.
        startActivity(new Intent(this, ListActivity.class).putExtra("IsHistory", isHistory));
    }

    @Override
    public void onSubmit(String reason, String email, String description) {
        CommonFunctions.logMessage("START: MainActivity.onSubmit");
        try {
            Bundle params = new Bundle();
            params.putString("Reason", reason);
            params.putString("Email", email);
            params.putString("Description", description);
            CommonFunctions.logEventWithBundle("ReportIssue", this, params);
            Toast.makeText(this, R.string.report_thanks, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            CommonFunctions.logException("MainActivity.onSubmit_Ex", e, this);
        }
        CommonFunctions.logMessage("FINISH: MainActivity.onSubmit");
    }
}
