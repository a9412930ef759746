/*
 * Every action dismisses the sheet, but only restore calls the host first, so onRestore runs while
 * the sheet is still shown. Any other action value only closes it.
 */
package listeners;

import android.view.View;

import app.dialogs.PremiumFragment;

/**
 * A premium sheet button: action 1 (restore) tells the host onRestore; the sheet is then dismissed.
 */
public final class ActionClickListener implements View.OnClickListener {
    public static final int ACTION_RESTORE = 1;

    public final int action;
    public final PremiumFragment fragment;

    public ActionClickListener(int action, PremiumFragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (action == ACTION_RESTORE)
            fragment.listener.onRestore();
        fragment.dismiss();
    }
}
