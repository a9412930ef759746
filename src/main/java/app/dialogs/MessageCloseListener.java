/*
 * Dismisses the message dialog first and only then hands control to the host listener, so the
 * dialog is already closing when the listener acts. Any exception on the way is logged and sent as
 * an analytics event.
 */
package app.dialogs;

import android.view.View;

import activities.BaseActivity;
import logging.AppLog;

/**
 * The message dialog's close button: type 6 (premium required) leads to the host's onNeutral,
 * every other type to its onConfirm.
 */
public final class MessageCloseListener implements View.OnClickListener {
    public static final int TYPE_PREMIUM_REQUIRED = 6;

    public final MessageFragment fragment;

    public MessageCloseListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logInfo("START: MessageCloseListener.onClick");
        try {
            fragment.dismiss();
            if (fragment.dialogType == TYPE_PREMIUM_REQUIRED)
                fragment.listener.onNeutral();
            else
                fragment.listener.onConfirm();
        } catch (Exception e) {
            // The cast requires the fragment's activity to be a BaseActivity. Otherwise the cast
            // itself throws inside this catch.
            AppLog.reportError("MessageCloseListener.onClick_Ex" + e.toString(), (BaseActivity) fragment.getActivity());
            AppLog.logException(e);
        }
        AppLog.logInfo("FINISH: MessageCloseListener.onClick");
    }
}
