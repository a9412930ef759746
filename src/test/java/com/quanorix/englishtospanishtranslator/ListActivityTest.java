/*
 * Drives the list screen under Robolectric against a database seeded before each test with two
 * history rows and one favourite. Each test opens the screen with the IsHistory extra and waits
 * for its background load to end. It then checks the rows shown and answers the confirm dialogs
 * that the delete buttons raise, checking each deletion both in the adapter and in the database.
 */
package com.quanorix.englishtospanishtranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.translator.englishtobengalitranslation.R;

import db.TranslationDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    private TranslationDatabase database;

    @Before
    public void store() {
        database = new TranslationDatabase(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = database.getWritableDatabase();
        // Each row is {table, english, spanish}: the first column names the table, so history gets
        // hello and cat, and favorites gets dog.
        String[][] rows = {{"history", "hello", "hola"}, {"history", "cat", "gato"}, {"favorites", "dog", "perro"}};
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put("english", row[1]);
            values.put("spanish", row[2]);
            db.insert(row[0], null, values);
        }
    }

    private ListActivity open(boolean isHistory) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class).putExtra("IsHistory", isHistory);
        ListActivity activity = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        // setup only starts the load, so the test waits for the progress bar to reach GONE;
        // asserting before that could see the list still unfilled.
        Robo.await(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Clicks a button of the most recently shown AlertDialog, so it must come right after the
     * click that raised that dialog.
     */
    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    @Test
    public void listsDeletesOneAndDeletesAll() throws InterruptedException {
        ListActivity activity = open(true);
        assertEquals("History", ((TextView) activity.findViewById(R.id.txtAppBarHeader)).getText().toString());
        assertEquals(2, activity.listView.getAdapter().getCount());

        // Builds a row view straight from the adapter, outside the ListView, so its delete icon
        // can be clicked; position 0 is expected to show cat, the second history row inserted.
        View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals("cat", ((TextView) row.findViewById(R.id.textEnglish)).getText().toString());
        row.findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, database.getRecords(true).size());

        // The same row view is clicked again and the neutral answer confirms. The deletion
        // finishes later, so the test waits for the adapter to shrink to one before reading hello
        // back.
        row.findViewById(R.id.imgDelete).performClick();
        answer(DialogInterface.BUTTON_NEUTRAL);
        Robo.await(() -> activity.adapter.getCount() == 1);
        assertEquals("hello", database.getRecords(true).get(0).english);

        // Deleting all from the History screen empties history only; the one favourite survives,
        // as getRecords(false) shows.
        activity.findViewById(R.id.imgDeleteMain).performClick();
        answer(DialogInterface.BUTTON_NEUTRAL);
        Robo.await(() -> activity.adapter.getCount() == 0);
        assertEquals(1, database.getRecords(false).size());

        activity.findViewById(R.id.imgHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void favouritesListOnlyFavourites() throws InterruptedException {
        ListActivity activity = open(false);
        assertEquals("Favourites", ((TextView) activity.findViewById(R.id.txtAppBarHeader)).getText().toString());
        assertEquals(1, activity.adapter.getCount());
        // An adapter given a null list reports zero rows rather than throwing.
        assertEquals(0, new HistoryListAdapter(activity, null, null).getCount());
    }
}
