/*
 * Holds one row's id and its English and Spanish text, which never change after construction. The
 * id is what deletes use.
 */
package db;

/**
 * One stored translation: a row of the history or the favourites table.
 */
public class TranslationRecord {
    public final long id;
    public final String english, spanish;

    public TranslationRecord(long id, String english, String spanish) {
        this.id = id;
        this.english = english;
        this.spanish = spanish;
    }
}
