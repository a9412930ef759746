/*
 * Only dismisses the sheet. Unlike the restore button, it tells the host listener nothing.
 */
package app.dialogs;

import android.view.View;

/**
 * The premium sheet's close icon.
 */
public final class PremiumCloseListener implements View.OnClickListener {
    public final PremiumFragment fragment;

    public PremiumCloseListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.dismiss();
    }
}
