/*
 * Test helpers that start main through a Robolectric ActivityController and then drive it on the
 * main looper. start builds and sets up the activity, then idles the looper until main has its
 * _activity and a non-zero _listrdstatus; started adds three seconds of looper time on top. The
 * other helpers type and click, read the result rows, press back, search the B4A log tag and find
 * the top panel. They need start or started called first, since they use the static controller or
 * a started activity.
 */
package lorberen.apps.scrblaid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the activity main as Android would, for the tests and the start.
 */
final class Launch {
    /**
     * Set by every start and shared across calls, so tests can pause and resume the last activity
     * started.
     */
    static ActivityController<main> controller;

    /** Starts main and waits until its word list is read; the splash still shows. */
    static main start() throws InterruptedException {
        controller = Robolectric.buildActivity(main.class).setup();
        main activity = controller.get();
        // Polls for at most ten seconds of wall time, idling the main looper between 10 ms sleeps
        // so that posted messages can run. If the time runs out before both conditions hold, the
        // activity is returned as it is.
        for (long end = System.currentTimeMillis() + 10000;
             (activity._activity == null || main._listrdstatus == 0) && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(10);
        }
        return activity;
    }

    /** Starts main and lets the splash timer show the main panel. */
    static main started() throws InterruptedException {
        main activity = start();
        // Three seconds of looper time let the splash timer fire, which StartTest checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the letters, clicks btnSrch and returns the listed results as "WORD score". */
    static List<String> search(main activity, String bar, String board) {
        activity._edtbarlet.setText(bar);
        activity._edtbrdlet.setText(board);
        activity._btnsrch.getObject().performClick();
        ListView list = activity._lvrslt.getObject();
        ArrayList<String> results = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row view is built afresh from the adapter, and its first two children are read
            // as TextViews holding the word and its score.
            ViewGroup item = (ViewGroup) list.getAdapter().getView(i, null, list);
            results.add(((TextView) item.getChildAt(0)).getText() + " " + ((TextView) item.getChildAt(1)).getText());
        }
        return results;
    }

    static void longClick(main activity, int position) {
        ListView list = activity._lvrslt.getObject();
        // Calls the listener directly, with a null view and the position also used as the id, so
        // the listener must work without a row view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /** Presses the back key; true when it was consumed. */
    static boolean back(main activity) {
        // Only the down event goes to onKeyDown; no up event follows.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    static boolean logged(String message) {
        // Matches by prefix, so a caller may pass only the start of a message.
        return ShadowLog.getLogsForTag("B4A").stream().anyMatch(log -> log.msg.startsWith(message));
    }

    /** The panel on top of the others. */
    static View top(main activity) {
        // getChildAt gives null when the layout has no children, since the index is then -1.
        return activity.layout.getChildAt(activity.layout.getChildCount() - 1);
    }
}
