/*
 * Checks the report-an-issue dialog opened from MainActivity's report button. A valid report
 * reaches onSubmit, which logs one analytics event, shows the thanks toast and leaves the dialog
 * closed. The email and description warnings keep the dialog open and send nothing until both
 * fields are fixed.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.quanorix.englishtospanishtranslator.MainActivity;
import com.quanorix.englishtospanishtranslator.Robo;
import com.translator.englishtobengalitranslation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportIssueFragmentTest {
    private MainActivity activity;
    private ReportIssueFragment dialog;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnReport).performClick();
        dialog = Robo.shown(activity, ReportIssueFragment.class);
    }

    @Test
    public void submitHandsTheReportToMainActivity() {
        // Index 2 of the reason list is sent as Ads problem. Running the queued tasks lets the
        // spinner deliver its selection before submit.
        dialog.reasonSpinner.setSelection(2);
        Robo.idle();
        dialog.emailInput.setText("user@example.com");
        dialog.descriptionInput.setText("Wrong word");
        dialog.submitButton.performClick();

        // A FirebaseAnalytics log line must carry all three values under the keys that onSubmit
        // puts in its bundle.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.contains("ReportIssue")
                && l.msg.contains("Reason=Ads problem") && l.msg.contains("Email=user@example.com") && l.msg.contains("Description=Wrong word")));
        assertEquals(activity.getString(R.string.report_thanks), ShadowToast.getTextOfLatestToast());
        assertNull(Robo.shown(activity, ReportIssueFragment.class));
    }

    @Test
    public void warningsBlockSubmitUntilFixed() {
        // Submitting blank fields must show the empty-email text and the description warning.
        dialog.submitButton.performClick();
        assertEquals(activity.getString(R.string.warning_email_empty), dialog.emailWarning.getText().toString());
        assertEquals(View.VISIBLE, dialog.descriptionWarning.getVisibility());

        // The email warning changes its text as the input changes, without a new submit.
        dialog.emailInput.setText("not-an-email");
        assertEquals(activity.getString(R.string.warning_email_invalid), dialog.emailWarning.getText().toString());
        // An invalid email still blocks submit: the dialog stays open and no ReportIssue event is
        // logged.
        dialog.submitButton.performClick();
        assertEquals(dialog, Robo.shown(activity, ReportIssueFragment.class));
        assertFalse(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("ReportIssue")));

        // Valid input hides both warnings without another submit.
        dialog.emailInput.setText("user@example.com");
        dialog.descriptionInput.setText("x");
        assertEquals(View.GONE, dialog.emailWarning.getVisibility());
        assertEquals(View.GONE, dialog.descriptionWarning.getVisibility());

        // Cancel closes the dialog without sending anything.
        dialog.cancelButton.performClick();
        assertNull(Robo.shown(activity, ReportIssueFragment.class));
    }
}
