/*
 * Checks the search of main, where Launch.search types bar and board letters, clicks _btnsrch and
 * reads every row of _lvrslt as "WORD score". The tests cover how results are ordered, the '?'
 * letter, empty input and a search that ends back on _pnlmain. They also cover cancelling from
 * inside the search loop, picking a result by tap or by long click and confirm, and showing the
 * last results again. A final test calls the static helpers _scoreword, _nospaces, _remlet and
 * _logview directly.
 */
package lorberen.apps.scrblaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private main activity;

    @Test
    public void searchListsTheWordsByScoreThenLength() throws Exception {
        activity = Launch.started();
        // MAD comes first at 3 + 1 + 2 = 6. SAD (1 + 1 + 2) and AM (1 + 3) tie at 4, and SAD is
        // listed before AM, so a tie goes to the longer word.
        assertEquals(Arrays.asList("MAD 6", "SAD 4", "AM 4", "AS 2"), Launch.search(activity, "s d m", "aa"));
        assertSame(activity._pnlrslt.getObject(), Launch.top(activity));
    }

    @Test
    public void searchRules() throws Exception {
        activity = Launch.started();
        // The 12 shown equals the full letter values of ZOO (10 + 1 + 1), although one of the two
        // O's comes from the '?'.
        assertEquals(Arrays.asList("ZOO 12"), Launch.search(activity, "?O", "Z"));
        Launch.back(activity);
        List<String> results = Launch.search(activity, "NOT", "NT");
        assertEquals("NOT 3", results.get(0));
        // The two-letter words all score 2 and the test does not fix their order. Sorting the
        // subList view reorders results itself, past its first entry.
        results.subList(1, results.size()).sort(null);
        assertEquals(Arrays.asList("NOT 3", "NO 2", "ON 2", "TO 2"), results);
        Launch.back(activity);
        Launch.search(activity, "", "A");
        // An empty bar gives a toast instead of a search.
        assertEquals("Please enter Bar and Board letters", ShadowToast.getTextOfLatestToast());
        Launch.search(activity, "AE", "Z");
        assertSame(activity._pnlmain.getObject(), Launch.top(activity));
        // When this search ends with _pnlmain on top, _pnlpbdlg must also be gone again.
        assertEquals(View.GONE, activity._pnlpbdlg.getObject().getVisibility());
    }

    @Test
    public void aCancelClickDuringTheSearchReturnsToMain() throws Exception {
        activity = Launch.started();
        Handler handler = new Handler(Looper.getMainLooper());
        // Posted from the first DoEvents of the search, so that a DoEvents inside the search loop runs it.
        handler.post(() -> handler.post(() -> activity._btnpbcancel.getObject().performClick()));
        Launch.search(activity, "s d m", "a");
        // The cancel must bring back _pnlmain and leave _pnlrslt gone.
        assertSame(activity._pnlmain.getObject(), Launch.top(activity));
        assertEquals(View.GONE, activity._pnlrslt.getObject().getVisibility());
    }

    @Test
    public void aTappedOrConfirmedResultIsSelected() throws Exception {
        activity = Launch.started();
        Launch.search(activity, "s d m", "a");
        // Clicks position 1, the second row, which must become the selection SAD.
        activity._lvrslt.getObject().performItemClick(null, 1, 1);
        assertEquals("SAD", activity._lblselect.getText());
        assertSame(activity._pnlmain.getObject(), Launch.top(activity));
        activity._btnlast.getObject().performClick();
        Launch.longClick(activity, 0);
        // A long click puts _pnlrdlg on top; _lblrd1 then selects the long-clicked word, MAD from
        // row 0, and returns to _pnlmain.
        assertSame(activity._pnlrdlg.getObject(), Launch.top(activity));
        activity._lblrd1.getObject().performClick();
        assertEquals("MAD", activity._lblselect.getText());
        assertSame(activity._pnlmain.getObject(), Launch.top(activity));
        activity._btnlast.getObject().performClick();
        Launch.longClick(activity, 2);
        // After a long click on row 2, _lblrd2 returns to _pnlmain and leaves the earlier
        // selection MAD unchanged.
        activity._lblrd2.getObject().performClick();
        assertEquals("MAD", activity._lblselect.getText());
        assertSame(activity._pnlmain.getObject(), Launch.top(activity));
    }

    @Test
    public void lastShowsThePreviousResultsAgain() throws Exception {
        activity = Launch.started();
        Launch.search(activity, "s d m", "a");
        Launch.back(activity);
        activity._btnlast.getObject().performClick();
        assertSame(activity._pnlrslt.getObject(), Launch.top(activity));
        // After back, _btnlast shows _pnlrslt again with the same four rows and no new search.
        assertEquals(4, activity._lvrslt.getObject().getCount());
    }

    @Test
    public void publicHelpersRules() throws Exception {
        // QUIZ scores 10 + 1 + 1 + 10 = 22, and JA? scores 8 + 1 with nothing for the '?', giving
        // 9. The lower-case "quiz?" scores 0.
        assertEquals(22, main._scoreword("QUIZ"));
        assertEquals(0, main._scoreword("quiz?"));
        assertEquals(9, main._scoreword("JA?"));
        assertEquals("ABC", main._nospaces(" A B  C"));
        assertEquals("", main._nospaces(""));
        // The index is zero-based; an index equal to the length (4 for WORD) removes nothing.
        assertEquals("WRD", main._remlet("WORD", 1));
        assertEquals("ORD", main._remlet("WORD", 0));
        assertEquals("WOR", main._remlet("WORD", 3));
        assertEquals("WORD", main._remlet("WORD", 4));
        // A BA with no layout and no process BA; because processBA is null, its context also
        // becomes BA.applicationContext.
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "lorberen.apps.scrblaid", "main");
        PanelWrapper panel = new PanelWrapper();
        panel.Initialize(ba, "panel");
        ConcreteViewWrapper view = new ConcreteViewWrapper();
        view.Initialize(ba, "view");
        // Places the view at left 1, top 2, width 3 and height 4, the four numbers _logview must
        // log after "LTWH".
        panel.AddView(view.getObject(), 1, 2, 3, 4);
        main._logview("view", view);
        assertTrue(Launch.logged("view LTWH 1 2 3 4"));
    }
}
