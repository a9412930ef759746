/*
 * Shows a simple message dialog. Its title, message, button labels and cancel visibility come from
 * public fields, and these must be set before the view is created, because onCreateView copies
 * them into the views once and later changes are not reflected. The host context is cast to
 * MessageDialogListener before the try block, so a host that does not implement it throws instead
 * of being logged. The close button goes to MessageCloseListener, the cancel button only
 * dismisses, and onStart sizes the window.
 */
package app.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import activities.BaseActivity;
import logging.AppLog;

import com.google.android.material.button.MaterialButton;
import com.translator.englishtobengalitranslation.R;

public class MessageFragment extends DialogFragment {

    public MessageDialogListener listener;

    public TextView messageView, titleView;
    public MaterialButton closeButton, cancelButton;

    public String messageText,titleText, closeLabel, cancelLabel;
    public int dialogType = 0;
    public boolean showCancel;
    public interface MessageDialogListener {
        void onConfirm();
        void onNeutral();
        void onNegative();
        void onMessageDialogDismissed();
    }



    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_msg, container, false);
        listener = ((MessageDialogListener) requireContext());
        AppLog.logInfo("START: ShowMsgFragment.onCreateView");
        try {

            messageView = view.findViewById(R.id.textMsg);
            titleView = view.findViewById(R.id.textTitle);
            closeButton = view.findViewById(R.id.btnClose);
            cancelButton = view.findViewById(R.id.btnCancel);
            messageView.setText(messageText);
            titleView.setText(titleText);
            closeButton.setText(closeLabel);
            cancelButton.setText(cancelLabel);
            // showCancel defaults to false, so the cancel button stays GONE unless the caller sets
            // it first.
            if(showCancel)
                cancelButton.setVisibility(View.VISIBLE);
            else
                cancelButton.setVisibility(View.GONE);

            closeButton.setOnClickListener(new MessageCloseListener(this));

            // Cancel only dismisses the dialog and calls none of the listener methods here.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dismiss();
                }
            });
        } catch (Exception e) {
            // A missing view id or other failure is logged and reported, and the partly filled
            // view is still returned.
            AppLog.reportError("ShowMsgFragment.onCreateView_Ex" + e.toString(), (BaseActivity) getActivity());
            AppLog.logException(e);
        }
        AppLog.logInfo("FINISH: ShowMsgFragment.onCreateView");
        return view;
    }


    @Override
    public final void onStart() {
        super.onStart();
        AppLog.logInfo("START: ShowMsgFragment.onStart");
        try {
            // The window takes the full width and only the height its content needs, and the
            // transparent background lets the layout's own background show instead of the default
            // dialog frame.
            requireDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            // A null window from getWindow() ends up here as an exception and is only logged.
            AppLog.reportError("ShowMsgFragment.onStart_Ex" + e.toString(), (BaseActivity) getActivity());
            AppLog.logException(e);
        }
        AppLog.logInfo("FINISH: ShowMsgFragment.onStart");
    }
}
