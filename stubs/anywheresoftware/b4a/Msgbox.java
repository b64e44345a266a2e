// Replacement of the B4A runtime class Msgbox, written from this app's calls.
package anywheresoftware.b4a;

import android.app.AlertDialog;

/**
 * Shows message boxes, and closes them when the activity pauses.
 */
public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog visible;

    /** Shows the box without waiting for its button: the code that shows one uses no answer. */
    public static void show(AlertDialog.Builder builder) {
        visible = builder.show();
    }

    /** Runs the action once the visible box is closed, or at once when none is visible. */
    public static void whenClosed(Runnable action) {
        if (visible == null || !visible.isShowing()) {
            action.run();
        } else {
            visible.setOnDismissListener(dialog -> action.run());
        }
    }

    public static void dismiss(boolean includeDialogs) {
        if (visible != null) {
            isDismissing = true;
            visible.dismiss();
            visible = null;
        }
    }
}
