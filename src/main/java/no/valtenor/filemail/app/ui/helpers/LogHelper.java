/*
 * Writes diagnostic text to the Android log at info level under the tag FILE_MAIL. It handles
 * plain messages, the current thread's stack, request parameter maps and name-value lists.
 */
package no.valtenor.filemail.app.ui.helpers;

import android.util.Log;

import java.util.List;
import java.util.Map;

import no.valtenor.filemail.app.data.helpers.NameAndValue;

public class LogHelper {
    public static void LogMessage(String message) {
        if (message != null && !"".equals(message)) {
            Log.i("FILE_MAIL", message);
        }
    }

    /**
     * Joins every frame of the current thread's stack, one per line, into a single message that is
     * logged through LogMessage.
     */
    public static void printCurrentStackTrace() {
        String stackTraceString = "";

        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            stackTraceString += element + "\n";
        }

        LogMessage(stackTraceString);
    }

    /**
     * Logs one line per map entry: the key, a space, then each value followed by a comma.
     */
    public static void Log(Map<String, List<String>> params) {
        if (params != null && params.entrySet() != null) {
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                if (entry != null) {
                    String string = "";
                    string += entry.getKey() + " ";

                    List<String> valueList = entry.getValue();
                    for (String value : valueList) {
                        string += value + ",";
                    }

                    Log.i("FILE_MAIL", string);
                }
            }
        }
    }

    public static void Log(List<NameAndValue> body) {
        for (NameAndValue item : body) {
            Log.i("FILE_MAIL", item.getName() + " " + item.getValue());
        }

    }
}
