/*
 * The query runs on the calling thread, and only the finished list is posted to the UI thread.
 */
package db;

import android.widget.ProgressBar;

import com.quanorix.englishtospanishtranslator.ListActivity;

import java.util.List;

/**
 * Reads the list chosen by isHistory off the main thread, then shows it on the UI thread.
 */
public final class LoadDataTask implements Runnable {
    public final ListActivity activity;

    public LoadDataTask(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.logDebug("START: LoadDataTask.run");
        try (TranslationDatabase database = new TranslationDatabase(activity)) {
            List<TranslationRecord> records = database.getRecords(activity.isHistory);
            activity.runOnUiThread(() -> {
                // The activity and the adapter get the same list, so the position of a shown row
                // indexes the same record that DeleteDataTask deletes.
                activity.translations = records;
                activity.adapter.translations = records;
                activity.adapter.notifyDataSetChanged();
                activity.progressBar.setVisibility(ProgressBar.GONE);
            });
        } catch (Exception e) {
            // On failure nothing is posted, so the progress bar stays visible and the old list
            // remains.
            activity.logErrorEvent("LoadDataTask_Ex", e);
        }
        activity.logDebug("FINISH: LoadDataTask.run");
    }
}
