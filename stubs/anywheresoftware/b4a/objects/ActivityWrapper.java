// Replacement of the B4A runtime class ActivityWrapper, written from this app's calls.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.streams.File;

import java.util.HashMap;

/**
 * The activity: loads layouts into it and adds its menu items.
 */
public class ActivityWrapper {
    private final BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
    }

    /**
     * Reads the layout asset "name.txt". Each line that is not blank or a # comment gives a view:
     * {@code name parent left top width height colour text}, where the parent is "-" for the activity
     * or an earlier panel, sizes are in dip, the colour is "-" or #AARRGGBB, and the text, the rest of the
     * line, is the view's text, or an ImageView's image asset. Each view is created by the wrapper in the
     * activity field named "_" and its lower-case name, and its events take its name.
     */
    public LayoutValues LoadLayout(String name, BA ba) throws Exception {
        HashMap<String, ViewGroup> panels = new HashMap<>();
        // B4A's LoadLayout loads a binary .bal layout file made in its Designer; this stub parses
        // a plain text asset instead, and the LayoutValues it returns carries nothing.
        for (String line : File.GetText(File.getDirAssets(), name + ".txt").split("\n")) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] p = line.trim().split(" +", 8);
            ViewWrapper<?> view = (ViewWrapper<?>) ba.activity.getClass()
                    .getField("_" + p[0].toLowerCase(BA.cul)).get(ba.activity);
            view.Initialize(ba, p[0]);
            ViewGroup parent = p[1].equals("-") ? ba.vg : panels.get(p[1]);
            parent.addView(view.getObject(), new BALayout.LayoutParams(Common.DipToCurrent(Integer.parseInt(p[2])),
                    Common.DipToCurrent(Integer.parseInt(p[3])), Common.DipToCurrent(Integer.parseInt(p[4])),
                    Common.DipToCurrent(Integer.parseInt(p[5]))));
            if (!p[6].equals("-")) {
                view.setColor(Color.parseColor(p[6]));
            }
            String text = p.length > 7 ? p[7] : "";
            if (view instanceof PanelWrapper) {
                panels.put(p[0], (ViewGroup) view.getObject());
            } else if (view.getObject() instanceof ImageView) {
                ((ImageView) view.getObject()).setImageBitmap(Common.LoadBitmap(File.getDirAssets(), text).getObject());
            } else if (view.getObject() instanceof TextView) {
                ((TextView) view.getObject()).setText(text);
            }
        }
        return new LayoutValues();
    }

    /** Adds an item to the options menu; its click raises eventname_click. */
    public void AddMenuItem2(String title, String eventName, Bitmap bitmap) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title,
                new BitmapDrawable(ba.activity.getResources(), bitmap), eventName));
        ba.activity.invalidateOptionsMenu();
    }
}
