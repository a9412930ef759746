/*
 * Thin wrappers that send messages and stack traces to the CommonFunctions debug log. reportError
 * also logs at error level and sends an analytics event.
 */
package logging;

import android.util.Log;

import activities.BaseActivity;

import utils.CommonFunctions;

public final class AppLog {

    public static void logInfo(String msg) {
        CommonFunctions.logMessage(msg);
    }

    public static void logValue(Object value) {
        // String.valueOf writes null as the text null instead of throwing.
        CommonFunctions.logMessage(String.valueOf(value));
    }

    public static void logException(Exception e) {
        CommonFunctions.logStackTrace(e);
    }

    /**
     * Logs the message and sends it as an analytics event for the activity; a failure to send is
     * only logged.
     */
    public static void reportError(String msg, BaseActivity activity) {
        Log.e(CommonFunctions.TAG, msg);
        try {
            CommonFunctions.logEventWithContext(msg, activity);
        } catch (Exception e) {
            logException(e);
        }
    }
}
