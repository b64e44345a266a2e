/*
 * Checks start-up in three parts. The splash stays on top of a disabled _pnlmain until the list is
 * read and three seconds of looper time pass. A failed read shows a message and kills the process
 * only once its button is pressed. The size and place of _pnlmain depend on the screen: full size
 * on the default screen, 500 by 800 on a background panel on a large one. Launch.start stops
 * before the splash timer, while Launch.started runs it.
 */
package lorberen.apps.scrblaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashShowsUntilTheListIsReadAndTheTimerTicks() throws Exception {
        main activity = Launch.start();
        assertSame(activity._pnlsplash.getObject(), Launch.top(activity));
        assertFalse(activity._pnlmain.getObject().isEnabled());
        // The list must hold 509 words, with ABLE first.
        assertEquals(509, activity._scrlist.getSize());
        assertEquals("ABLE", activity._scrlist.Get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(activity._pnlmain.getObject(), Launch.top(activity));
        assertTrue(activity._pnlmain.getObject().isEnabled());
    }

    @Test
    public void aReadErrorShowsAMessageAndExits() throws Exception {
        Launch.start();
        // Raises the ended event by hand with success false and an error text, the same arguments
        // Threading passes when its sub throws.
        main.processBA.raiseEvent(null, "thread1_ended", false, "read error");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("There was an error during start-up", shadowOf(dialog).getMessage().toString());
        // The process must still be alive while the box shows, because the exit waits until the
        // box is closed.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle();
        // Pressing the positive button closes the box, and the kill runs from its dismiss listener
        // once the looper is idled.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aSmallScreenGetsAFullScreenMainPanel() throws Exception {
        main activity = Launch.started();
        // On the default screen _pnlmain fills activity.layout from left 0, and _pnlbgnd is gone.
        assertEquals(0, activity._pnlmain.getLeft());
        assertEquals(activity.layout.getWidth(), activity._pnlmain.getWidth());
        assertEquals(activity.layout.getHeight(), activity._pnlmain.getHeight());
        assertEquals(View.GONE, activity._pnlbgnd.getObject().getVisibility());
    }

    @Test
    @Config(qualifiers = "w600dp-h1000dp")
    public void aLargeScreenGetsA500By800MainPanelOnAVisibleBackground() throws Exception {
        main activity = Launch.started();
        assertEquals(500, activity._pnlmain.getWidth());
        assertEquals(800, activity._pnlmain.getHeight());
        // 50 equals (600 - 500) / 2, the offset that centres the 500-wide panel across a 600-wide
        // screen.
        assertEquals(50, activity._pnlmain.getLeft());
        assertEquals(15, activity._pnlmain.getTop());
        assertEquals(View.VISIBLE, activity._pnlbgnd.getObject().getVisibility());
        // _pnlrslt shares _pnlmain's left and _pnlpbdlg sits 160 below its top, so these panels
        // follow _pnlmain's offset.
        assertEquals(activity._pnlmain.getLeft(), activity._pnlrslt.getLeft());
        assertEquals(activity._pnlmain.getTop() + 160, activity._pnlpbdlg.getTop());
    }
}
