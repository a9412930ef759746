/*
 * The tag is the row position that HistoryListAdapter.getView stores on the control at each bind,
 * so the confirmation asks about the row that is shown now.
 */
package com.quanorix.englishtospanishtranslator;

import android.view.View;

/**
 * A row's delete control: asks to confirm deleting the row whose position the control holds.
 */
public final class ListItemClickListener implements View.OnClickListener {
    public final ListActivity activity;

    public ListItemClickListener(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showDeleteConfirmation((Integer) view.getTag());
    }
}
