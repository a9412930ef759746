package logging;

import android.util.Log;

import activities.BaseActivity;

import utils.CommonFunctions;

public final class AppLog {
    public static final String TAG = "MYAPP227";

    public static void logInfo(String msg) {
        Log.d(TAG, msg);
    }

    public static void logValue(Object value) {
        Log.d(TAG, String.valueOf(value));
    }

    public static void logException(Exception e) {
        Log.d(TAG, "********** EXCEPTION ********** :: " + e.toString() + "::" + Log.getStackTraceString(e));
    }

    /**
     * Logs the message and sends it as an analytics event for the activity; a failure to send is
     * only logged.
     */
    public static void reportError(String msg, BaseActivity activity) {
        Log.e(TAG, msg);
        try {
            CommonFunctions.logEventWithContext(msg, activity);
        } catch (Exception e) {
            logException(e);
        }
    }
}
