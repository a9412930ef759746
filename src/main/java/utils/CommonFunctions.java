/*
 * Shared helpers: debug logging under one tag, analytics events through FirebaseAnalytics, the
 * message dialog and a network check. logException writes the stack trace and also sends an event
 * that carries only the exception's text. showDialog copies every argument into a new
 * MessageFragment before showing it, and a failure to show is only logged.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.dialogs.MessageFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class CommonFunctions {
    public static final String TAG = "MYAPP227";

    public static void logMessage(String msg) {
        Log.d(TAG, msg);
    }

    public static void logStackTrace(Exception e) {
        // Writes at debug level, not error level: the exception text followed by its full stack
        // trace.
        Log.d(TAG, "********** EXCEPTION ********** :: " + e.toString() + "::" + Log.getStackTraceString(e));
    }

    public static void logException(String eventName, Exception e, Context context) {
        logStackTrace(e);
        Bundle params = new Bundle();
        params.putString("Exception String", e.toString());
        // The event carries one parameter, Exception String, which holds e.toString().
        logEventWithBundle(eventName, context, params);
    }

    public static void logEventWithBundle(String eventName, Context context, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }

    public static void logEventWithContext(String eventName, Context context) {
        // An empty bundle sends the event with no parameters.
        logEventWithBundle(eventName, context, new Bundle());
    }

    /**
     * Shows a message dialog of the given type (see MessageFragment.dialogType) on the activity.
     */
    public static void showDialog(int type, AppCompatActivity activity, String message, String title, String closeLabel, String cancelLabel, boolean showCancel) {
        logMessage("START: CommonFunctions.showDialog");
        try {
            MessageFragment fragment = new MessageFragment();
            fragment.dialogType = type;
            fragment.messageText = message;
            fragment.titleText = title;
            fragment.closeLabel = closeLabel;
            fragment.cancelLabel = cancelLabel;
            fragment.showCancel = showCancel;
            // Every dialog shown this way has the same empty tag, so a tag cannot tell them apart.
            fragment.show(activity.getSupportFragmentManager(), "");
        } catch (Exception e) {
            logStackTrace(e);
        }
        logMessage("FINISH: CommonFunctions.showDialog");
    }

    public static boolean isNetworkConnected(AppCompatActivity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, and the method returns false.
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
