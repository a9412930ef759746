/*
 * Checks that showDialog puts its values into the message dialog, and that the close button on the
 * settings screen routes by dialog type.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.quanorix.englishtospanishtranslator.MainActivity;
import com.quanorix.englishtospanishtranslator.Robo;
import com.quanorix.englishtospanishtranslator.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utils.CommonFunctions;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void showDialogShowsItsValuesAndCloseConfirms() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Type 5 with showCancel false, so the cancel button must be hidden.
        CommonFunctions.showDialog(5, activity, "Message", "Title", "OK", "Cancel", false);
        MessageFragment dialog = Robo.shown(activity, MessageFragment.class);

        assertEquals("Title", dialog.titleView.getText().toString());
        assertEquals("Message", dialog.messageView.getText().toString());
        assertEquals("OK", dialog.closeButton.getText().toString());
        assertEquals(View.GONE, dialog.cancelButton.getVisibility());

        // Closing any type other than the premium-required one goes to the host's onConfirm. On
        // this screen that starts MainActivity and finishes the settings screen.
        dialog.closeButton.performClick();
        assertNull(Robo.shown(activity, MessageFragment.class));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void premiumRequiredCloseOpensThePremiumSheet() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Type 6, the premium-required type, with showCancel true, so the cancel button must show.
        CommonFunctions.showDialog(6, activity, "Message", "Title", "Subscribe", "Later", true);
        MessageFragment dialog = Robo.shown(activity, MessageFragment.class);
        assertEquals(View.VISIBLE, dialog.cancelButton.getVisibility());

        // Here close must open the premium sheet through onNeutral and start no activity.
        dialog.closeButton.performClick();
        assertNotNull(Robo.shown(activity, PremiumFragment.class));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
