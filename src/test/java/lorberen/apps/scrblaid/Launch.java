package lorberen.apps.scrblaid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the activity main as Android would, for the tests and the start.
 */
final class Launch {
    static ActivityController<main> controller;

    /** Starts main and waits until its word list is read; the splash still shows. */
    static main start() throws InterruptedException {
        controller = Robolectric.buildActivity(main.class).setup();
        main activity = controller.get();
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The panel on top of the others. */
    static View top(main activity) {
        return activity.layout.getChildAt(activity.layout.getChildCount() - 1);
    }
}
