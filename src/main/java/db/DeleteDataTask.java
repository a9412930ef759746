/*
 * Meant to run off the main thread. After the delete it runs LoadDataTask on the same thread, even
 * if the delete failed, so the shown list always matches the table.
 */
package db;

import com.quanorix.englishtospanishtranslator.ListActivity;

/**
 * Deletes off the main thread: position -1 empties the current list, another position deletes
 * that row. The list is then loaded again.
 */
public final class DeleteDataTask implements Runnable {
    public final ListActivity activity;
    public final int position;

    public DeleteDataTask(ListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        activity.logDebug("START: DeleteDataTask.run");
        try (TranslationDatabase database = new TranslationDatabase(activity)) {
            if (position == -1)
                database.deleteAll(activity.isHistory);
            else
                database.delete(activity.isHistory, activity.translations.get(position).id);
        } catch (Exception e) {
            activity.logErrorEvent("DeleteDataTask_Ex", e);
        }
        activity.logDebug("FINISH: DeleteDataTask.run");
        // This runs after the try block has closed the database, and the load opens its own.
        new LoadDataTask(activity).run();
    }
}
