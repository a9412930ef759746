/*
 * Checks that each button of the main screen starts the right activity or shows the report dialog.
 * The started intents are read back from the activity's shadow, one per click, in click order.
 */
package com.quanorix.englishtospanishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.dialogs.ReportIssueFragment;

import com.translator.englishtobengalitranslation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void buttonsOpenTheirScreensAndDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.btnHistory).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
        // History sends IsHistory true; ListActivityTest shows that ListActivity reads this extra
        // to choose its table and header.
        assertTrue(next.getBooleanExtra("IsHistory", false));

        activity.findViewById(R.id.btnFavourites).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("IsHistory") && !next.getBooleanExtra("IsHistory", true));

        activity.findViewById(R.id.btnSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btnReport).performClick();
        // The dialog arrives through a fragment transaction, which Robo.shown runs by idling the
        // main looper before it searches.
        assertNotNull(Robo.shown(activity, ReportIssueFragment.class));
    }
}
