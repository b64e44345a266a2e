// Replacement of the B4A runtime class Phone, written from this app's calls.
package anywheresoftware.b4a.phone;

import anywheresoftware.b4a.BA;

public class Phone {
    /** Sets the requested orientation of the current activity, for example 1 for portrait. */
    public static void SetScreenOrientation(BA ba, int orientation) {
        BA current = ba.activityBA != null ? ba.activityBA.get() : ba;
        current.activity.setRequestedOrientation(orientation);
    }
}
