/*
 * Dismisses the dialog and does nothing else, so no DeleteDataTask starts and the row stays.
 */
package com.quanorix.englishtospanishtranslator;

import android.content.DialogInterface;

/**
 * The delete confirmation's No: only closes the dialog.
 */
public final class CancelDeleteListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
