// Replacement of the B4A runtime class Timer, written from this app's calls.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/**
 * Raises eventname_tick every interval milliseconds while enabled.
 */
public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            BA.handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, eventName + "_tick");
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        BA.handler.removeCallbacks(tick);
        if (enabled) {
            BA.handler.postDelayed(tick, interval);
        }
    }

    /** Changing the interval of an enabled timer starts it again. */
    public void setInterval(long interval) {
        this.interval = interval;
        setEnabled(enabled);
    }
}
