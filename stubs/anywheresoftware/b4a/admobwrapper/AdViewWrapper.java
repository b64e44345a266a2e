// A plain stand-in; no ad service. It takes the place of the B4A AdMob view, written from this app's calls.
package anywheresoftware.b4a.admobwrapper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * A grey box that says it holds the place of an ad. LoadAd raises eventname_failedtorecievead.
 */
public class AdViewWrapper extends ViewWrapper<TextView> {
    /**
     * publisherId is ignored here, whereas the B4A AdMob view uses it to name the ad unit it asks
     * ads for.
     */
    public void Initialize(BA ba, String eventName, String publisherId) {
        Initialize(ba, eventName);
    }

    @Override
    protected TextView newView(Context context) {
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad placeholder");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        return placeholder;
    }

    /**
     * Never asks for an ad: it always posts the failed event to the main looper. The B4A AdMob
     * view requests an ad from the ad service and raises a received event when one arrives.
     */
    public void LoadAd() {
        BA.handler.post(() -> ba.raiseEvent(getObject(), eventName + "_failedtorecievead",
                "No ad service is present: this is a stand-in"));
    }
}
