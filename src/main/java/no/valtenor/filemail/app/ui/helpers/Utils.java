/*
 * Static window helper: showKeyboard sets the soft input mode to always visible on a non-null
 * window.
 */
package no.valtenor.filemail.app.ui.helpers;

import android.view.Window;
import android.view.WindowManager;

public class Utils {
    /**
     * Asks for the soft keyboard to be shown when the window gains focus. A null window (a dialog
     * not yet created) is ignored.
     */
    public static void showKeyboard(Window window) {
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
