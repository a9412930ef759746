/*
 * Opens translations.db at schema version 1, and reads and deletes rows in the table that
 * isHistory chooses. The shown callers create one per task and close it afterwards. Each method
 * opens the database itself, for reading or writing.
 */
package db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored translations: a history table and a favourites table of the same columns.
 */
public class TranslationDatabase extends SQLiteOpenHelper {
    public static final String NAME = "translations.db";
    public static final String HISTORY = "history", FAVORITES = "favorites";
    public static final String ID = "id", ENGLISH = "english", SPANISH = "spanish";

    public TranslationDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{HISTORY, FAVORITES}) {
            // Both tables get the same columns. AUTOINCREMENT keeps the ids of deleted rows from
            // being handed out again.
            db.execSQL("CREATE TABLE " + table + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + ENGLISH + " TEXT NOT NULL, " + SPANISH + " TEXT NOT NULL)");
        }
    }

    /**
     * This is called only when the version given to the constructor rises above the stored one,
     * and here that version is 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static String table(boolean isHistory) {
        return isHistory ? HISTORY : FAVORITES;
    }

    public List<TranslationRecord> getRecords(boolean isHistory) {
        List<TranslationRecord> records = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table(isHistory), new String[]{ID, ENGLISH, SPANISH},
                null, null, null, null, ID + " DESC")) {
            while (cursor.moveToNext()) {
                records.add(new TranslationRecord(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return records;
    }

    public void delete(boolean isHistory, long id) {
        // The id is bound as an argument, not pasted into the where clause.
        getWritableDatabase().delete(table(isHistory), ID + " = ?", new String[]{String.valueOf(id)});
    }

    public void deleteAll(boolean isHistory) {
        // A null where clause deletes every row in the table.
        getWritableDatabase().delete(table(isHistory), null, null);
    }
}
