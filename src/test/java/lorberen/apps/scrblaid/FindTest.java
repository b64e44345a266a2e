/*
 * Checks the find box of main through one helper. It types a word into _edtfind, clicks _btnfind
 * and reads back the title and message of the latest alert dialog. The cases cover a listed word
 * typed with a space in lower case, words that are not listed, empty input and a single letter.
 */
package lorberen.apps.scrblaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FindTest {
    private main activity;

    /** Types the word into edtFind, clicks btnFind and returns the title and message of the box. */
    private String find(String word) {
        activity._edtfind.setText(word);
        activity._btnfind.getObject().performClick();
        ShadowAlertDialog box = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        return box.getTitle() + ": " + box.getMessage();
    }

    @Test
    public void aListedWordIsFound() throws Exception {
        activity = Launch.started();
        // "c at" comes back as CAT both in the message and in _edtfind, so spaces are removed and
        // letters upper-cased before the lookup.
        assertEquals("Found: Match found for 'CAT' in word list", find("c at"));
        assertEquals("CAT", activity._edtfind.getText());
        Launch.controller.pause();
        // Pausing the activity must close the box that is still showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void findRules() throws Exception {
        activity = Launch.started();
        // CATS and AA must be absent from the word list that was read at start, while ZOO is
        // present.
        assertEquals("Not Found: No Match found for 'CATS'", find("cats"));
        assertEquals("Not Found: No Match found for 'AA'", find("AA"));
        assertEquals("Found: Match found for 'ZOO' in word list", find("ZOO"));
        assertEquals("Find: Please enter a 'Find' word", find(""));
        assertEquals("Find: Words should contain 2 or more letters", find("a"));
    }
}
