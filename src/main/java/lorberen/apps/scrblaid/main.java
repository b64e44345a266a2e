/*
 * Runs the single screen of a word-finder app and bridges Android lifecycle callbacks to static
 * event subs such as _activity_create and the click handlers. Once the root layout has a measured
 * size, it builds the activity context, runs the process and activity globals, and raises the
 * create and resume events, which size and stack the search, results, about and splash panels. A
 * background thread fills the word list from assets while a splash timer polls _listrdstatus until
 * loading ends. The static _pgshow holds the page state (0 main, 1 searching, 2 about, 4 results,
 * 5 result dialog), and each handler checks it before acting and sets it when panels are swapped.
 * A search tests every list entry against the board and bar letters, stores hits with a letter
 * score in a temporary SQLite table, and reads them back sorted into the results list.
 */
package lorberen.apps.scrblaid;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity whose static state outlives any one instance: processBA, the SQL connection, the timer
 * and the page state persist across recreation, while view wrappers live on the current instance
 * reached through mostCurrent.
 */
public class main extends Activity implements B4AActivity {
    /**
     * Cleared in onCreate and set by WaitForLayout once the root layout has a width, so
     * afterFirstLayout runs once per instance.
     */
    static boolean afterFirstLayout;
    private static final boolean fullScreen = false;
    private static final boolean includeTitle = true;
    /**
     * The instance in the foreground; static subs reach views through it, and onPause sets it to
     * null so late resume messages are dropped.
     */
    static main mostCurrent;
    /**
     * Weak reference to an instance paused without finishing, so the next onCreate can finish it
     * and only one instance remains.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide event dispatcher, created on the first onCreate only and reused by every later
     * instance.
     */
    public static BA processBA;
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    public static SQL _sql1 = null;
    /**
     * Page state checked by every click and key handler; see the values used in _activity_keypress
     * and the click subs.
     */
    public static int _pgshow = 0;
    public static Timer _tmrsplash = null;
    public static Threading _thread1 = null;
    public static int _selrsltpos = 0;
    /**
     * Word list load state: 0 while loading, 1 after the thread ends successfully, -1 after it
     * fails; polled by _tmrsplash_tick.
     */
    public static int _listrdstatus = 0;
    public static String _selrslttxt = "";
    /**
     * Set by the progress dialog's cancel button and polled once per word by the search loop in
     * _btnsrch_click.
     */
    public static boolean _fsrchcancel = false;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Looked up on the first key press only, then cached for later presses.
     */
    private Boolean onKeySubExist = null;
    public Common __c = null;
    public LayoutValues _layval = null;
    public PanelWrapper _pnlbgnd = null;
    public PanelWrapper _pnlmain = null;
    public PanelWrapper _pnlm1 = null;
    public PanelWrapper _pnlm2 = null;
    public PanelWrapper _pnlm3 = null;
    public PanelWrapper _pnlsplash = null;
    public PanelWrapper _pnlad = null;
    public PanelWrapper _pnlabt = null;
    public PanelWrapper _pnlrslt = null;
    public PanelWrapper _pnlrdlg = null;
    public PanelWrapper _pnlpbdlg = null;
    public EditTextWrapper _edtfind = null;
    public EditTextWrapper _edtbarlet = null;
    public EditTextWrapper _edtbrdlet = null;
    public ButtonWrapper _btnfind = null;
    public ButtonWrapper _btnsrch = null;
    public ButtonWrapper _btnlast = null;
    public ButtonWrapper _btnpbcancel = null;
    public ImageViewWrapper _imgsplash = null;
    public LabelWrapper _lblm1 = null;
    public LabelWrapper _lblm2 = null;
    public LabelWrapper _lblm3 = null;
    public LabelWrapper _lblselect = null;
    public LabelWrapper _lblrd0 = null;
    public LabelWrapper _lblrd1 = null;
    public LabelWrapper _lblrd2 = null;
    public ProgressBarWrapper _pbrpb1 = null;
    public ListViewWrapper _lvrslt = null;
    public WebViewWrapper _webabt = null;
    public AdViewWrapper _adview1 = null;
    public Phone _punit = null;
    public List _scrlist = null;
    public List _lvlist = null;
    public List _letlist = null;
    /**
     * Holds ten records created by _globals.
     */
    public _prorec[] _tr = null;

    /**
     * On the first creation builds processBA and loads the sub table; on a later creation finishes
     * the paused instance left in previousOne. Either way, event setup waits until the layout has
     * been measured.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "lorberen.apps.scrblaid", "main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity _previous = previousOne.get();
            if (_previous != null && _previous != this) {
                Common.Log("Killing previous instance (main).");
                _previous.finish();
            }
        }
        mostCurrent = this;
        // Cleared until afterFirstLayout stores the new activity context, so events raised in
        // between do not reach a stale one.
        processBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // Polling starts after 5 ms; WaitForLayout keeps re-posting itself until the layout has a
        // width.
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    /**
     * Order matters: process globals (SQL, timer, thread) and activity globals (view wrappers)
     * must exist before activity_create, which uses both.
     */
    private void afterFirstLayout() {
        activityBA = new BA(this, layout, processBA, "lorberen.apps.scrblaid", "main");
        processBA.activityBA = new WeakReference<>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        ViewWrapper.lastId = 0;
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as the firstrun flag and then cleared, so only the process's first
        // instance opens the database.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Raises resume here because onResume ran before the activity context existed and skipped
        // posting ResumeMessage.
        if (mostCurrent != null && mostCurrent == this) {
            processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
            processBA.raiseEvent(null, "activity_resume");
        }
    }

    /**
     * Collects items added by activity code until Android asks for the options menu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Returns false when no items were added, so no menu is shown; each item's click raises its
     * lowercased event name plus "_click".
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        boolean _created;
        if (menuItems == null) {
            _created = false;
        } else {
            for (B4AMenuItem item : menuItems) {
                MenuItem _menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    _menuItem.setIcon(item.drawable);
                }
                // For example "mniAbt" becomes "mniabt", and a click raises "mniabt_click",
                // handled by _mniabt_click.
                _menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            _created = true;
        }
        return _created;
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            Boolean _handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result counts as handled; a false result falls through to default handling,
            // so Back on the main page (state 0) behaves normally.
            if (_handled == null || _handled) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing before afterFirstLayout has created _activity. Otherwise dismisses any message
     * box, raises activity_pause with the finishing flag, and keeps a weak reference when the
     * activity is only paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null) {
            Msgbox.dismiss(true);
            Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    /**
     * On the first start activityBA is still null, so resume is raised by afterFirstLayout instead
     * of by the posted ResumeMessage.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results go to processBA so library objects that started activities receive them.
        processBA.onActivityResult(requestCode, resultCode, intent);
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Loads the layout, adds the ad view and About menu item, then sizes every panel from the main
     * panel's size. Opens the database on the first run, starts the word-list thread, and leaves
     * only the splash showing until the timer fires.
     */
    public static String _activity_create(boolean _firstrun) throws Exception {
        Phone.SetScreenOrientation(processBA, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mostCurrent._layval = mostCurrent._activity.LoadLayout("scrblaid", mostCurrent.activityBA);
        mostCurrent._adview1.Initialize(mostCurrent.activityBA, "Admob", "YOUR_ADMOB_PUBLISHER_ID");
        mostCurrent._pnlad.AddView(mostCurrent._adview1.getObject(), Common.DipToCurrent(0), Common.DipToCurrent(0),
                Common.DipToCurrent(320), Common.DipToCurrent(50));
        mostCurrent._activity.AddMenuItem2("About", "mniAbt", Common.LoadBitmap(File.getDirAssets(), "about.png").getObject());
        mostCurrent._pnlbgnd.setLeft(0);
        mostCurrent._pnlbgnd.setTop(0);
        mostCurrent._pnlbgnd.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._pnlbgnd.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        // Screens over 499 by 799 pixels get a 500 by 800 main panel centred horizontally; for a
        // 600 by 1000 background the left is (600 - 500) / 2 = 50 and the top is 0.3 * 50 = 15.
        if (mostCurrent._pnlbgnd.getWidth() > 499 && mostCurrent._pnlbgnd.getHeight() > 799) {
            // Large screens get a fixed size main panel on a visible background
            mostCurrent._pnlmain.setWidth(500);
            mostCurrent._pnlmain.setHeight(800);
            mostCurrent._pnlmain.setLeft((int) ((mostCurrent._pnlbgnd.getWidth() - mostCurrent._pnlmain.getWidth()) / 2.0));
            mostCurrent._pnlmain.setTop((int) (0.3 * ((mostCurrent._pnlbgnd.getWidth() - mostCurrent._pnlmain.getWidth()) / 2.0)));
            mostCurrent._pnlbgnd.setEnabled(true);
            mostCurrent._pnlbgnd.setVisible(true);
            mostCurrent._pnlbgnd.BringToFront();
        } else {
            mostCurrent._pnlmain.setLeft(0);
            mostCurrent._pnlmain.setTop(0);
            mostCurrent._pnlmain.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
            mostCurrent._pnlmain.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
            mostCurrent._pnlbgnd.setEnabled(false);
            mostCurrent._pnlbgnd.setVisible(false);
            mostCurrent._pnlbgnd.SendToBack();
        }
        // Border is 2% of the main width, for example 10 pixels when the main panel is 500 wide;
        // the result list is inset by it on each side.
        int _pnlbdr = (int) (0.02 * mostCurrent._pnlmain.getWidth());
        mostCurrent._pnlrslt.setLeft(mostCurrent._pnlmain.getLeft());
        mostCurrent._pnlrslt.setTop(mostCurrent._pnlmain.getTop());
        mostCurrent._pnlrslt.setWidth(mostCurrent._pnlmain.getWidth());
        // Results panel stops above the ad height so the list does not overlap the ad panel.
        mostCurrent._pnlrslt.setHeight(mostCurrent._pnlmain.getHeight() - mostCurrent._adview1.getHeight());
        mostCurrent._pnlabt.setLeft(mostCurrent._pnlmain.getLeft());
        mostCurrent._pnlabt.setTop(mostCurrent._pnlmain.getTop());
        mostCurrent._pnlabt.setWidth(mostCurrent._pnlmain.getWidth());
        mostCurrent._pnlabt.setHeight(mostCurrent._pnlmain.getHeight());
        mostCurrent._pnlsplash.setLeft(mostCurrent._pnlmain.getLeft());
        mostCurrent._pnlsplash.setTop(mostCurrent._pnlmain.getTop());
        mostCurrent._pnlsplash.setWidth(mostCurrent._pnlmain.getWidth());
        mostCurrent._pnlsplash.setHeight(mostCurrent._pnlmain.getHeight());
        mostCurrent._pnlsplash.setColor(Colors.ARGB(200, 244, 244, 255));
        mostCurrent._imgsplash.setLeft((int) (0.05 * mostCurrent._pnlmain.getWidth()));
        mostCurrent._imgsplash.setTop((int) (0.2 * mostCurrent._pnlmain.getHeight()));
        mostCurrent._imgsplash.setWidth((int) (0.9 * mostCurrent._pnlmain.getWidth()));
        // Image height is a fixed fraction of its width, so the image keeps one aspect ratio at
        // any screen size.
        mostCurrent._imgsplash.setHeight((int) (mostCurrent._imgsplash.getWidth() * 0.44398340248962653));
        mostCurrent._pnlad.setHeight(mostCurrent._adview1.getHeight());
        // Ad panel sits along the bottom of the main panel, and the ad view is centred within it.
        mostCurrent._pnlad.setTop(mostCurrent._pnlmain.getHeight() - mostCurrent._pnlad.getHeight());
        mostCurrent._pnlad.setWidth(mostCurrent._pnlmain.getWidth());
        mostCurrent._adview1.setTop(0);
        mostCurrent._adview1.setLeft((int) ((mostCurrent._pnlad.getWidth() - mostCurrent._adview1.getWidth()) / 2.0));
        int _pnlleft = (int) ((mostCurrent._pnlmain.getWidth() - mostCurrent._pnlm1.getWidth()) / 2.0);
        // Splits the height left after the ad and the three input panels into four equal gaps;
        // with height 800, ad 50 and panels of 150 each the gap is (800 - 50 - 450) / 4 = 75,
        // giving tops 75, 300 and 525.
        int _pnlspc = (int) ((mostCurrent._pnlmain.getHeight() - mostCurrent._pnlad.getHeight()
                - (mostCurrent._pnlm1.getHeight() + mostCurrent._pnlm2.getHeight() + mostCurrent._pnlm3.getHeight())) / 4.0);
        mostCurrent._pnlm1.setLeft(_pnlleft);
        mostCurrent._pnlm1.setTop(_pnlspc);
        mostCurrent._pnlm2.setLeft(_pnlleft);
        mostCurrent._pnlm2.setTop(mostCurrent._pnlm1.getTop() + mostCurrent._pnlm1.getHeight() + _pnlspc);
        mostCurrent._pnlm3.setLeft(_pnlleft);
        mostCurrent._pnlm3.setTop(mostCurrent._pnlm2.getTop() + mostCurrent._pnlm2.getHeight() + _pnlspc);
        mostCurrent._pnlpbdlg.setLeft((int) (mostCurrent._pnlmain.getLeft() + (mostCurrent._pnlmain.getWidth() - mostCurrent._pnlpbdlg.getWidth()) / 2.0));
        mostCurrent._pnlpbdlg.setTop((int) (mostCurrent._pnlmain.getTop() + 0.2 * mostCurrent._pnlmain.getHeight()));
        mostCurrent._btnpbcancel.setLeft((int) ((mostCurrent._pnlpbdlg.getWidth() - mostCurrent._btnpbcancel.getWidth()) / 2.0));
        mostCurrent._webabt.setLeft(0);
        mostCurrent._webabt.setTop(0);
        mostCurrent._webabt.setWidth(mostCurrent._pnlabt.getWidth());
        mostCurrent._webabt.setHeight(mostCurrent._pnlabt.getHeight());
        // Inner list size is the results panel less the border on both sides.
        int _rsltw = mostCurrent._pnlrslt.getWidth() - 2 * _pnlbdr;
        int _rslth = mostCurrent._pnlrslt.getHeight() - 2 * _pnlbdr;
        mostCurrent._pnlrdlg.setLeft((int) (mostCurrent._pnlmain.getLeft() + (mostCurrent._pnlmain.getWidth() - mostCurrent._pnlrdlg.getWidth()) / 2.0));
        mostCurrent._pnlrdlg.setTop((int) (mostCurrent._pnlmain.getTop() + 0.2 * mostCurrent._pnlmain.getHeight()));
        mostCurrent._lvrslt.Initialize(mostCurrent.activityBA, "lvRslt");
        mostCurrent._pnlrslt.AddView(mostCurrent._lvrslt.getObject(), _pnlbdr, _pnlbdr, _rsltw, _rslth);
        mostCurrent._lvrslt.setColor(Colors.White);
        mostCurrent._lvrslt.setScrollingBackgroundColor(Colors.White);
        mostCurrent._lvrslt.getTwoLinesLayout().setItemHeight(Common.DipToCurrent(60));
        mostCurrent._lvrslt.getTwoLinesLayout().Label.setTextSize(16.0F);
        mostCurrent._lvrslt.getTwoLinesLayout().Label.setTextColor(Colors.Black);
        mostCurrent._lvrslt.getTwoLinesLayout().Label.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
        mostCurrent._lvrslt.getTwoLinesLayout().SecondLabel.setTextSize(14.0F);
        mostCurrent._lvrslt.getTwoLinesLayout().SecondLabel.setTextColor(Colors.DarkGray);
        mostCurrent._lvrslt.getTwoLinesLayout().SecondLabel.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL);
        mostCurrent._lvrslt.setFastScrollEnabled(true);
        // Runs only on the process's first creation; the connection is kept in a static field, so
        // later instances reuse it and the temporary table created on it.
        if (_firstrun) {
            // Create data base
            _sql1.Initialize(File.getDirDefaultExternal(), "scrabble.jet", true);
            // Temporary data is held in memory and the journal is turned off for the scratch
            // result table.
            _sql1.ExecNonQuery("PRAGMA temp_store = MEMORY");
            _sql1.ExecQuerySingleResult("PRAGMA journal_mode = OFF");
            _sql1.ExecNonQuery("CREATE TEMP TABLE IF NOT EXISTS restmp (mword TEXT, mscore INTEGER, mlen INTEGER)");
        }
        // Started on every creation; the status is reset to 0 so the splash timer waits for this
        // load to finish.
        _thread1.Initialise(processBA, "Thread1");
        _listrdstatus = 0; // Reset list read thread status
        // One below normal priority so the UI thread stays responsive while the list loads.
        _thread1.setPriority(_thread1.getNormalPriority() - 1);
        _thread1.Start("ThreadSub1", new Object[]{}); // Read word list
        mostCurrent._letlist.Initialize();
        mostCurrent._lvlist.Initialize();
        mostCurrent._edtbarlet.setText("");
        mostCurrent._edtbrdlet.setText("");
        _pgshow = 0;
        // Hides and disables every panel first, then shows main and splash in that order so the
        // splash ends on top.
        mostCurrent._pnlmain.setEnabled(false);
        mostCurrent._pnlmain.setVisible(false);
        mostCurrent._pnlsplash.setEnabled(false);
        mostCurrent._pnlsplash.setVisible(false);
        mostCurrent._pnlabt.setEnabled(false);
        mostCurrent._pnlabt.setVisible(false);
        mostCurrent._pnlrslt.setEnabled(false);
        mostCurrent._pnlrslt.setVisible(false);
        mostCurrent._pnlrdlg.setEnabled(false);
        mostCurrent._pnlrdlg.setVisible(false);
        mostCurrent._pnlpbdlg.setEnabled(false);
        mostCurrent._pnlpbdlg.setVisible(false);
        _pnlshow(mostCurrent._pnlmain); // For storing in view order
        _pnlshow(mostCurrent._pnlsplash); // For storing in view order
        // _pnlshow enabled the main panel, so it is disabled again to block input beneath the
        // splash.
        mostCurrent._pnlmain.setEnabled(false);
        // First tick comes 3000 ms after this, using the interval set in _process_globals.
        _tmrsplash.setEnabled(true);
        mostCurrent._adview1.LoadAd();
        return "";
    }

    /**
     * Consumes Back whenever the page state is above 0, returning to main from the about page (2),
     * the results list (4) or the result dialog (5); on the main page it returns false and default
     * handling applies.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        // A new wrapper is not initialized, so states without a mapped panel, such as 1 during a
        // search, leave the page as it is.
        PanelWrapper _pnl = new PanelWrapper();
        boolean _result = false;
        if (_keycode == Common.KeyCodes.KEYCODE_BACK) {
            if (_pgshow > 0) {
                if (_pgshow == 1) {
                    // Ignore while a search is running
                    _pnl.setObject((ViewGroup) Common.Null);
                }
                if (_pgshow == 2) {
                    _pnl = mostCurrent._pnlabt;
                }
                if (_pgshow == 4 || _pgshow == 5) {
                    _pnl = mostCurrent._pnlrslt;
                }
                if (_pnl != null && _pnl.IsInitialized()) {
                    _pgshow = 0;
                    _pnlswap(_pnl, mostCurrent._pnlmain);
                }
                _result = true;
            }
        }
        return _result;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _admob_failedtorecievead(String _reason) throws Exception {
        Common.Log("Admob Failed" + _reason);
        return "";
    }

    public static String _admob_recievead() throws Exception {
        Common.Log("Admob Succeeded");
        return "";
    }

    /**
     * Only acts on the main page. Rejects empty or one-letter input, removes spaces and uppercases
     * the word, then reports in a message box whether the word list holds it.
     */
    public static String _btnfind_click() throws Exception {
        if (_pgshow == 0) {
            // Length is checked before spaces are removed, so the checks count any spaces typed.
            if (Common.Not(mostCurrent._edtfind.getText().length() > 0)) {
                Common.Msgbox2("Please enter a 'Find' word", "Find", "OK", "", "", (Bitmap) Common.Null,
                        mostCurrent.activityBA);
            } else if (Common.Not(mostCurrent._edtfind.getText().length() > 1)) {
                Common.Msgbox2("Words should contain 2 or more letters", "Find", "OK", "", "",
                        (Bitmap) Common.Null, mostCurrent.activityBA);
            } else {
                mostCurrent._edtfind.setText(_nospaces(mostCurrent._edtfind.getText().toUpperCase()));
                _fsrchcancel = false;
                // An empty list gives a toast instead of a search.
                if (Common.Not(mostCurrent._scrlist.getSize() > 0)) {
                    Common.ToastMessageShow("No records in word list", false);
                } else {
                    String _aword = mostCurrent._edtfind.getText();
                    // Binary search: _low ends on the last entry not greater than the word
                    int _high = mostCurrent._scrlist.getSize();
                    int _low = -1;
                    // Binary search over the word list, which must already be in ascending
                    // uppercase order. Entries at or below _low are never greater than the word,
                    // and entries at or above _high always are. For the list AA, AB, AD and the word
                    // AB, it probes index 1 (_low = 1), then index 2 (_high = 2), and stops with a
                    // match at 1.
                    while (_high - _low > 1) {
                        // _low is at least -1 and _high is at least _low + 2 here, so the sum is never
                        // negative and the midpoint always lies strictly between them.
                        int _mid = Bit.ShiftRight(_high + _low, 1);
                        if (String.valueOf(mostCurrent._scrlist.Get(_mid)).toUpperCase().compareTo(_aword) > 0) {
                            _high = _mid;
                        } else {
                            _low = _mid;
                        }
                    }
                    // _low stays at -1 only when every entry is greater than the word, so there is
                    // no candidate to compare.
                    String _candidate = _low >= 0 ? String.valueOf(mostCurrent._scrlist.Get(_low)).toUpperCase() : "";
                    // A match needs the last entry not greater than the word to equal it exactly.
                    boolean _matched = _low != -1 && _candidate.compareTo(_aword) == 0;
                    if (_matched) {
                        Common.Msgbox2("Match found for '" + _aword + "' in word list", "Found", "OK", "", "",
                                (Bitmap) Common.Null, mostCurrent.activityBA);
                    } else {
                        Common.Msgbox2("No Match found for '" + _aword + "'", "Not Found", "OK", "", "",
                                (Bitmap) Common.Null, mostCurrent.activityBA);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Reopens the results panel from the last search without searching again.
     */
    public static String _btnlast_click() throws Exception {
        if (_pgshow == 0) {
            _pgshow = 4;
            _pnlswap(mostCurrent._pnlmain, mostCurrent._pnlrslt);
        }
        return "";
    }

    /**
     * Only sets a flag; the running search notices it on its next word because DoEvents lets this
     * click run during the loop.
     */
    public static String _btnpbcancel_click() throws Exception {
        if (_pgshow == 1) {
            _fsrchcancel = true;
        }
        return "";
    }

    /**
     * Finds every listed word that can be made from one board letter plus bar letters, where '?'
     * in the bar matches any letter. Shows a progress dialog while it scans, fills the result list
     * sorted by score, and opens the results page, or returns to main when nothing matched or the
     * search was cancelled.
     */
    public static String _btnsrch_click() throws Exception {
        String[] _values = new String[3];
        Arrays.fill(_values, "");
        SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
        if (_pgshow == 0) {
            if (Common.Not(mostCurrent._edtbarlet.getText().length() > 0)
                    || Common.Not(mostCurrent._edtbrdlet.getText().length() > 0)) {
                Common.ToastMessageShow("Please enter Bar and Board letters", false);
            } else {
                // State 1 stops other handlers from acting and lets the cancel button work during
                // the scan.
                _pgshow = 1; // Valid for Cancel etc. during search
                _pnlshow(mostCurrent._pnlpbdlg);
                mostCurrent._pbrpb1.setProgress(2);
                // Lets the progress dialog draw before the long loop begins.
                Common.DoEvents();
                mostCurrent._edtbarlet.setText(_nospaces(mostCurrent._edtbarlet.getText().toUpperCase()));
                mostCurrent._edtbrdlet.setText(_nospaces(mostCurrent._edtbrdlet.getText().toUpperCase()));
                if (mostCurrent._scrlist.getSize() > 0) {
                    String _barlet = mostCurrent._edtbarlet.getText().toUpperCase();
                    String _brdlet = mostCurrent._edtbrdlet.getText().toUpperCase();
                    int _curlen = _brdlet.length();
                    int _ind1 = 0;
                    // Remove any duplicate characters
                    while (_ind1 < _curlen - 1) {
                        int _ind2 = _brdlet.indexOf(String.valueOf(_brdlet.charAt(_ind1)), _ind1 + 1);
                        if (_ind2 >= 0) {
                            _brdlet = _brdlet.substring(0, _ind2) + _brdlet.substring(_ind2 + 1);
                            _curlen = _brdlet.length();
                            continue;
                        }
                        _ind1++;
                    }
                    int _brdlen = _brdlet.length();
                    // Clears hits from the previous search.
                    _sql1.ExecNonQuery("DELETE FROM restmp");
                    _fsrchcancel = false;
                    int _limit = mostCurrent._scrlist.getSize() - 1;
                    for (int _i = 0; _i <= _limit; _i++) {
                        // Progress is updated every 1000 words as 2 + 98 * i / size; at word 50000
                        // of 100000 it is 2 + 98 * 0.5 = 51.
                        if (_i % 1000 == 0) {
                            mostCurrent._pbrpb1.setProgress((int) (2.0 + 98.0 * ((double) _i / mostCurrent._scrlist.getSize())));
                        }
                        // Called for every word so the cancel click and progress updates are
                        // handled during the scan.
                        Common.DoEvents();
                        if (_fsrchcancel) {
                            _pgshow = 0;
                            // Swapping main with itself disables then re-enables it and hides the
                            // progress dialog through _pnlshow.
                            _pnlswap(mostCurrent._pnlmain, mostCurrent._pnlmain);
                            return "";
                        }
                        String _baword = String.valueOf(mostCurrent._scrlist.Get(_i)).toUpperCase();
                        // Tries each distinct board letter: its first occurrence in the word is
                        // taken as the board tile and the rest must come from the bar letters.
                        for (int _brd = 0; _brd <= _brdlen - 1; _brd++) {
                            int _ind2 = _baword.indexOf(String.valueOf(_brdlet.charAt(_brd)));
                            if (_ind2 >= 0) {
                                // The rest of the word must come from the bar letters, '?' matches any letter
                                String _rest = _baword.substring(0, _ind2) + _baword.substring(_ind2 + 1);
                                String _bar = _barlet;
                                boolean _matched = true;
                                // Each bar letter can be used once, and a '?' is used only when
                                // the letter itself is missing; for word "CAT", board "A" and bar
                                // "C?", C uses the C and T uses the '?'.
                                for (int _pos = 0; _pos <= _rest.length() - 1; _pos++) {
                                    int _barind = _bar.indexOf(String.valueOf(_rest.charAt(_pos)));
                                    if (_barind >= 0) {
                                        _bar = _bar.substring(0, _barind) + _bar.substring(_barind + 1);
                                    } else {
                                        int _blankind = _bar.indexOf("?");
                                        if (_blankind < 0) {
                                            _matched = false;
                                            break;
                                        }
                                        _bar = _bar.substring(0, _blankind) + _bar.substring(_blankind + 1);
                                    }
                                }
                                if (_matched) {
                                    // A word holding several board letters can be inserted once
                                    // for each of them; the DISTINCT in the read-back query
                                    // collapses these rows.
                                    _values[0] = String.valueOf(mostCurrent._scrlist.Get(_i));
                                    _values[1] = BA.NumberToString(_scoreword(_values[0]));
                                    _values[2] = BA.NumberToString(_values[0].length());
                                    _sql1.ExecNonQuery2("INSERT INTO restmp (mword, mscore, mlen) VALUES (?, ?, ?)",
                                            Common.ArrayToList(_values));
                                }
                            }
                        }
                    }
                } else {
                    Common.ToastMessageShow("No records in word list", false);
                }
                // Highest scores come first, and longer words first among equal scores.
                _cursor.setObject(_sql1.ExecQuery("SELECT DISTINCT mword, mscore, mlen FROM restmp ORDER BY mscore DESC, mlen DESC"));
                if (_cursor.getRowCount() > 0) {
                    mostCurrent._lvrslt.Clear();
                    for (int _i = 0; _i < _cursor.getRowCount(); _i++) {
                        _cursor.setPosition(_i);
                        String _word = _cursor.GetString("mword");
                        String _score = BA.NumberToString(_cursor.GetInt("mscore"));
                        mostCurrent._lvrslt.AddTwoLines(_word, _score);
                    }
                    // State 4 enables item clicks on the result list.
                    _pgshow = 4; // Showing list of results
                    _pnlswap(mostCurrent._pnlmain, mostCurrent._pnlrslt);
                } else {
                    _pgshow = 0;
                    _pnlswap(mostCurrent._pnlmain, mostCurrent._pnlmain);
                }
                _cursor.Close();
            }
        }
        return "";
    }

    /**
     * Runs _process_globals once per process, wrapping any checked exception in a
     * RuntimeException.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Creates fresh view wrappers and lists for each new activity instance and resets the
     * selection and cancel state; process-level fields set in _process_globals are left alone.
     */
    public static String _globals() throws Exception {
        mostCurrent._layval = new LayoutValues();
        mostCurrent._pnlbgnd = new PanelWrapper(); // Fills the background outside the main panel
        mostCurrent._pnlmain = new PanelWrapper();
        mostCurrent._pnlm1 = new PanelWrapper(); // Bar letter panel
        mostCurrent._pnlm2 = new PanelWrapper(); // Board letter panel
        mostCurrent._pnlm3 = new PanelWrapper(); // Find panel
        mostCurrent._pnlsplash = new PanelWrapper(); // Splash screen
        mostCurrent._pnlad = new PanelWrapper(); // Admob panel view
        mostCurrent._pnlabt = new PanelWrapper(); // About html panel
        mostCurrent._pnlrslt = new PanelWrapper();
        mostCurrent._pnlrdlg = new PanelWrapper(); // Result dialog panel
        mostCurrent._pnlpbdlg = new PanelWrapper(); // Progress bar dialog panel
        mostCurrent._edtfind = new EditTextWrapper(); // Search words
        mostCurrent._edtbarlet = new EditTextWrapper(); // Bar tile letters
        mostCurrent._edtbrdlet = new EditTextWrapper(); // Board tile letters
        mostCurrent._btnfind = new ButtonWrapper();
        mostCurrent._btnsrch = new ButtonWrapper();
        mostCurrent._btnlast = new ButtonWrapper();
        mostCurrent._btnpbcancel = new ButtonWrapper(); // Cancel button on progress dialog
        mostCurrent._imgsplash = new ImageViewWrapper(); // Splash image
        mostCurrent._lblm1 = new LabelWrapper();
        mostCurrent._lblm2 = new LabelWrapper();
        mostCurrent._lblm3 = new LabelWrapper();
        mostCurrent._lblselect = new LabelWrapper(); // Displays the selected result
        mostCurrent._lblrd0 = new LabelWrapper();
        mostCurrent._lblrd1 = new LabelWrapper();
        mostCurrent._lblrd2 = new LabelWrapper();
        mostCurrent._pbrpb1 = new ProgressBarWrapper(); // Progress of search
        mostCurrent._lvrslt = new ListViewWrapper(); // Search results list
        mostCurrent._webabt = new WebViewWrapper(); // About html view
        mostCurrent._adview1 = new AdViewWrapper();
        mostCurrent._punit = new Phone();
        mostCurrent._scrlist = new List(); // Word list
        mostCurrent._lvlist = new List();
        mostCurrent._letlist = new List();
        _selrsltpos = 0;
        _listrdstatus = 0; // Word list read status
        _selrslttxt = ""; // Selected result value
        _fsrchcancel = false;
        // The ten records are constructed but not initialized, so each IsInitialized field stays
        // false here.
        mostCurrent._tr = new _prorec[10];
        for (int _i = 0; _i < mostCurrent._tr.length; _i++) {
            mostCurrent._tr[_i] = new _prorec();
        }
        return "";
    }

    /**
     * OK in the result dialog: copies the stored selection into the selection label and returns to
     * main.
     */
    public static String _lblrd1_click() throws Exception {
        if (_pgshow == 5) {
            mostCurrent._lblselect.setText(_selrslttxt);
            _pgshow = 0;
            _pnlswap(mostCurrent._pnlrslt, mostCurrent._pnlmain);
        }
        return "";
    }

    public static String _lblrd2_click() throws Exception {
        // Cancel on the result word dialog
        if (_pgshow == 5) {
            _pgshow = 0;
            _pnlswap(mostCurrent._pnlrslt, mostCurrent._pnlmain);
        }
        return "";
    }

    /**
     * Logs a view's left, top, width and height after its name, for checking layout.
     */
    public static String _logview(String _vwname, ConcreteViewWrapper _vw) throws Exception {
        Common.Log(_vwname + " LTWH " + BA.NumberToString(_vw.getLeft()) + " " + BA.NumberToString(_vw.getTop()) + " "
                + BA.NumberToString(_vw.getWidth()) + " " + BA.NumberToString(_vw.getHeight()));
        return "";
    }

    /**
     * Only acts while the results list is showing; stores the tapped row's position and value,
     * shows the value in the selection label and returns to main.
     */
    public static String _lvrslt_itemclick(int _position, Object _value) throws Exception {
        if (_pgshow == 4) {
            _selrsltpos = _position;
            _selrslttxt = String.valueOf(_value);
            mostCurrent._lblselect.setText(_value);
            _pgshow = 0;
            _pnlswap(mostCurrent._pnlrslt, mostCurrent._pnlmain);
        }
        return "";
    }

    /**
     * Opens the result dialog over the results panel and disables the list beneath it; state 5
     * makes _lblrd1_click and _lblrd2_click active.
     */
    public static String _lvrslt_itemlongclick(int _position, Object _value) throws Exception {
        if (_pgshow == 4) {
            _selrsltpos = _position;
            _selrslttxt = String.valueOf(_value);
            mostCurrent._pnlrslt.setEnabled(false); // Turn list off
            mostCurrent._pnlrdlg.setVisible(true);
            mostCurrent._pnlrdlg.setEnabled(true);
            mostCurrent._pnlrdlg.BringToFront();
            _pgshow = 5;
        }
        return "";
    }

    /**
     * The about page HTML is read from assets each time the page is opened.
     */
    public static String _mniabt_click() throws Exception {
        if (_pgshow == 0) {
            _pgshow = 2; // About screen displayed
            _pnlswap(mostCurrent._pnlmain, mostCurrent._pnlabt);
            mostCurrent._webabt.LoadHtml(File.GetText(File.getDirAssets(), "scrblaid.html"));
        }
        return "";
    }

    /**
     * Removes only space characters; other whitespace is kept, so "a b c" becomes "abc".
     */
    public static String _nospaces(String _ss1) throws Exception {
        String _ret = "";
        for (int _i = 0; _i < _ss1.length(); _i++) {
            if (_ss1.charAt(_i) != ' ') {
                _ret = _ret + String.valueOf(_ss1.charAt(_i));
            }
        }
        return _ret;
    }

    /**
     * Enables, shows and raises a panel. Showing results also hides the result dialog and resets
     * the list selection, and showing main also hides the progress dialog.
     */
    public static String _pnlshow(PanelWrapper _pnl) throws Exception {
        _pnl.setEnabled(true);
        _pnl.setVisible(true);
        if (_pnl.equals(mostCurrent._pnlrslt)) {
            mostCurrent._pnlrdlg.setEnabled(false);
            mostCurrent._pnlrdlg.setVisible(false);
            mostCurrent._lvrslt.SetSelection(0);
            mostCurrent._lvrslt.SetSelection(-1);
        }
        if (_pnl.equals(mostCurrent._pnlmain)) {
            mostCurrent._pnlpbdlg.setEnabled(false);
            mostCurrent._pnlpbdlg.setVisible(false);
        }
        _pnl.BringToFront();
        return "";
    }

    /**
     * Disables the first panel without hiding it; the second is brought to the front over it. When
     * both are the same panel it ends enabled.
     */
    public static String _pnlswap(PanelWrapper _v1, PanelWrapper _v2) throws Exception {
        _v1.setEnabled(false);
        _pnlshow(_v2);
        return "";
    }

    /**
     * Creates the process-wide SQL connection, timer and thread; the timer's "tmrSplash" prefix
     * routes its ticks to _tmrsplash_tick every 3000 ms until changed.
     */
    public static String _process_globals() throws Exception {
        _sql1 = new SQL();
        _pgshow = 0;
        _tmrsplash = new Timer(); // Splash screen timer
        _thread1 = new Threading();
        _tmrsplash.Initialize(processBA, "tmrSplash", 3000L);
        return "";
    }

    /**
     * Returns the string without the character at _ptr, for example ("ABC", 1) gives "AC"; an
     * empty string or an index at or past the end returns the input as it is.
     */
    public static String _remlet(String _ss, int _ptr) throws Exception {
        int _gptr = _ss.length();
        if (_gptr == 0) {
            return "";
        } else if (_ptr >= _gptr) {
            return _ss;
        } else if (_ptr == 0) {
            return _ss.substring(1);
        } else if (_ptr == _gptr - 1) {
            return _ss.substring(0, _gptr - 1);
        } else {
            return _ss.substring(0, _ptr) + _ss.substring(_ptr + 1);
        }
    }

    /**
     * Sums a point value per character; switchObjectToInt gives the index of the character in the
     * list of 26 letters, and the case groups map those indexes to points.
     */
    public static int _scoreword(String _aword) throws Exception {
        int _total = 0;
        for (int _i = 0; _i < _aword.length(); _i++) {
            int _points;
            // Index groups: A E I O U L N R S T score 1, D G 2, B C M P 3, F H V W Y 4, K 5, J X
            // 8, Q Z 10; "QUIZ" gives 10 + 1 + 1 + 10 = 22, and lowercase letters fall to the
            // default.
            switch (BA.switchObjectToInt(Common.Asc(_aword.charAt(_i)), Common.Asc('A'),
                    Common.Asc('E'), Common.Asc('I'),
                    Common.Asc('O'), Common.Asc('U'),
                    Common.Asc('L'), Common.Asc('N'),
                    Common.Asc('R'), Common.Asc('S'),
                    Common.Asc('T'), Common.Asc('D'),
                    Common.Asc('G'), Common.Asc('B'),
                    Common.Asc('C'), Common.Asc('M'),
                    Common.Asc('P'), Common.Asc('F'),
                    Common.Asc('H'), Common.Asc('V'),
                    Common.Asc('W'), Common.Asc('Y'),
                    Common.Asc('K'), Common.Asc('J'),
                    Common.Asc('X'), Common.Asc('Q'),
                    Common.Asc('Z'))) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    _points = 1;
                    break;
                case 10:
                case 11:
                    _points = 2;
                    break;
                case 12:
                case 13:
                case 14:
                case 15:
                    _points = 3;
                    break;
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                    _points = 4;
                    break;
                case 21:
                    _points = 5;
                    break;
                case 22:
                case 23:
                    _points = 8;
                    break;
                case 24:
                case 25:
                    _points = 10;
                    break;
                default:
                    // Blank tile or any other character
                    _points = 0;
                    break;
            }
            _total += _points;
        }
        return _total;
    }

    /**
     * Runs when the word-list thread finishes and records the outcome for the splash timer to
     * read.
     */
    public static String _thread1_ended(boolean _success, String _errormsg) throws Exception {
        if (_success) {
            _listrdstatus = 1;
        } else {
            _listrdstatus = -1; // Error on read
        }
        return "";
    }

    /**
     * Runs on the background thread and replaces the list created by _globals with the lines read
     * from the asset file.
     */
    public static String _threadsub1() throws Exception {
        mostCurrent._scrlist = File.ReadList(File.getDirAssets(), "Scrabble.jpg");
        return "";
    }

    /**
     * Stops itself first so a slow load does not queue ticks. When loading succeeded it swaps
     * splash for main; while loading it checks again every second; on failure it shows an error
     * and exits.
     */
    public static String _tmrsplash_tick() throws Exception {
        _tmrsplash.setEnabled(false);
        if (_listrdstatus > 0) {
            _pgshow = 0;
            _pnlswap(mostCurrent._pnlsplash, mostCurrent._pnlmain);
        } else if (_listrdstatus == 0) {
            // Word list still loading, check again later
            _tmrsplash.setInterval(1000L);
            _tmrsplash.setEnabled(true);
        } else {
            Common.Msgbox("There was an error during start-up", "App Error", mostCurrent.activityBA);
            Common.ExitApplication();
        }
        return "";
    }

    /**
     * Record holding a text value; Initialize marks it initialized and empties the text.
     */
    public static class _strbyref {
        boolean IsInitialized;
        String txt;

        public void Initialize() {
            IsInitialized = true;
            txt = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this);
        }
    }

    /**
     * Record of three long counters that Initialize sets to zero.
     */
    public static class _prorec {
        long End;
        boolean IsInitialized;
        long srt;
        long tot;

        public void Initialize() {
            IsInitialized = true;
            srt = 0L;
            End = 0L;
            tot = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this);
        }
    }

    /**
     * Holds the activity weakly so a posted message does not keep a finished instance alive, and
     * raises resume only if that instance is still the current one.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Routes a menu click to the event name given at creation, passing the item title as sender,
     * and always reports the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Re-posts itself every 5 ms until the root layout has been measured, then runs
     * afterFirstLayout once for the current instance.
     */
    private static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!afterFirstLayout) {
                if (mostCurrent.layout.getWidth() == 0) {
                    // Layout not measured yet, try again shortly
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Pins the layout parameters to the measured pixel size.
                    mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
                    mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
                    afterFirstLayout = true;
                    mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
