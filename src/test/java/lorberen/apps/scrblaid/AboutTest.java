/*
 * Drives main under Robolectric through Launch to check four things: the first options-menu item,
 * the back key across panels and during a search, where the ad view sits, and how a click made
 * while paused waits for the resume. Each test starts a fresh activity with Launch.started, so the
 * splash has already given way to _pnlmain. A panel counts as showing when it is the last child of
 * activity.layout, which is what Launch.top returns.
 */
package lorberen.apps.scrblaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private main activity;

    @Test
    public void theAboutMenuItemShowsTheAboutPage() throws Exception {
        activity = Launch.started();
        Menu menu = shadowOf(activity).getOptionsMenu();
        MenuItem about = menu.getItem(0);
        assertEquals("About", about.getTitle().toString());
        assertNotNull(about.getIcon());
        // performIdentifierAction runs the item's click handling as a tap would. Afterwards, the
        // last data given to _webabt through loadDataWithBaseURL must contain the page heading.
        menu.performIdentifierAction(about.getItemId(), 0);
        assertSame(activity._pnlabt.getObject(), Launch.top(activity));
        String page = shadowOf(activity._webabt.getObject()).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<h3>ScrblAid</h3>"));
    }

    @Test
    public void backLeavesAboutAndResultsForMainIsIgnoredDuringASearchAndClosesMain() throws Exception {
        activity = Launch.started();
        // Calls the click sub directly rather than through the menu; the back press after it must
        // be consumed and put _pnlmain on top again.
        main._mniabt_click();
        assertTrue(Launch.back(activity));
        assertSame(activity._pnlmain.getObject(), Launch.top(activity));
        Launch.search(activity, "SDM", "A");
        assertTrue(Launch.back(activity));
        assertSame(activity._pnlmain.getObject(), Launch.top(activity));
        // _btnlast shows the previous results and a long click on row 0 opens another layer over
        // them; a single back press must still land on _pnlmain.
        activity._btnlast.getObject().performClick();
        Launch.longClick(activity, 0);
        assertTrue(Launch.back(activity));
        assertSame(activity._pnlmain.getObject(), Launch.top(activity));
        boolean[] consumed = new boolean[1];
        Handler handler = new Handler(Looper.getMainLooper());
        // The posts are nested, so the back press is queued only when the outer runnable runs
        // during the search's first pass of the looper. It therefore runs on a later pass, while
        // the search is under way. The asserts below expect the press to be consumed, yet the
        // search still ends on _pnlrslt.
        handler.post(() -> handler.post(() -> consumed[0] = Launch.back(activity)));
        Launch.search(activity, "SDM", "A");
        assertTrue(consumed[0]);
        assertSame(activity._pnlrslt.getObject(), Launch.top(activity));
        // Back from _pnlrslt is consumed. The full down and up pair sent through dispatchKeyEvent,
        // with _pnlmain on top again, must then finish the activity.
        assertTrue(Launch.back(activity));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theAdStandInSitsAtTheBottomAndItsFailureIsLogged() throws Exception {
        activity = Launch.started();
        // _pnlad must end exactly at the bottom of _pnlmain: its top plus its height equals the
        // height of _pnlmain.
        assertEquals(activity._pnlmain.getHeight(), activity._pnlad.getTop() + activity._pnlad.getHeight());
        assertEquals(50, activity._pnlad.getHeight());
        assertSame(activity._pnlad.getObject(), activity._adview1.getObject().getParent());
        assertEquals("Ad placeholder", ((TextView) activity._adview1.getObject()).getText().toString());
        // The ad load fails and main logs "Admob Failed" followed by the message. Launch.logged
        // matches by prefix, so only the start of the text is checked.
        assertTrue(Launch.logged("Admob FailedNo ad service is present"));
    }

    @Test
    public void pauseHoldsEventsUntilResumeAndANewInstanceFinishesThePausedOne() throws Exception {
        activity = Launch.started();
        Launch.controller.pause();
        assertTrue(Launch.logged("** Activity (main) Pause, UserClosed = false **"));
        // Clearing the log lets the Resume check below see only what was logged after the pause.
        ShadowLog.clear();
        activity._btnlast.getObject().performClick();
        // While the activity is paused, BA holds the click event instead of calling its sub, so
        // _pgshow still reads 0.
        assertEquals(0, main._pgshow);
        Launch.controller.resume();
        // On resume, held events are posted again to the main looper, so the looper must be idled
        // before _pgshow shows the value 4 that the click sets.
        Launch.idle();
        assertTrue(Launch.logged("** Activity (main) Resume **"));
        assertEquals(4, main._pgshow);
        Launch.controller.pause();
        // Setting up a second instance while the first is paused must finish the first and leave
        // the second running.
        main second = Robolectric.buildActivity(main.class).setup().get();
        assertTrue(activity.isFinishing());
        assertFalse(second.isFinishing());
    }
}
