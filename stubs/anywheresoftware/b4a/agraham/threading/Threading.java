// Replacement of the B4A runtime class Threading (agraham's threading library), written from this app's calls.
package anywheresoftware.b4a.agraham.threading;

import anywheresoftware.b4a.BA;

/**
 * Runs a sub on a thread of its own, then raises eventname_ended(success, error message) on the main
 * thread.
 */
public class Threading {
    private BA ba;
    private String eventName;
    private int priority = Thread.NORM_PRIORITY;

    public void Initialise(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public int getNormalPriority() {
        return Thread.NORM_PRIORITY;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean Start(String sub, Object[] args) {
        Thread thread = new Thread(() -> {
            String error = "";
            try {
                ba.raiseEvent2(null, true, sub, true, args);
            } catch (RuntimeException e) {
                error = String.valueOf(e.getCause() != null ? e.getCause() : e);
            }
            String message = error;
            BA.handler.post(() -> ba.raiseEvent(Threading.this, eventName + "_ended", message.isEmpty(), message));
        });
        thread.setPriority(priority);
        thread.start();
        return true;
    }
}
