// Replacement of the B4A runtime class BA, written from this app's calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Raises events by calling the static subs ({@code _name}) of the activity class, by lower-case name.
 */
public class BA {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;
    /** The application's context, for the keywords and objects that take no BA. */
    public static Context applicationContext;
    public final Context context;
    public final Activity activity;
    /** The activity's layout: PerXToCurrent and PerYToCurrent are taken from its size. */
    public final BALayout vg;
    public final BA processBA;
    public WeakReference<BA> activityBA;
    private final HashMap<String, Method> htSubs = new HashMap<>();
    private boolean activityPaused = true;
    /** Events raised while paused, one for each event name, raised again when the activity resumes. */
    private final LinkedHashMap<String, Object[]> heldEvents = new LinkedHashMap<>();

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        if (processBA == null) {
            applicationContext = context;
        }
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method method : cls.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.getName().startsWith("_")) {
                htSubs.put(method.getName().substring(1).toLowerCase(cul), method);
            }
        }
    }

    public boolean subExists(String sub) {
        return processBA != null ? processBA.subExists(sub) : htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * Calls the sub named by the event and returns its result, or null when there is no such sub, or
     * when the activity is paused and the event is held for its resume.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
                              Object... params) {
        if (processBA != null) {
            return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
        }
        Method sub = htSubs.get(event.toLowerCase(cul));
        if (sub == null) {
            if (throwErrorIfMissingSub) {
                throw new RuntimeException("Sub " + event + " was not found.");
            }
            return null;
        }
        if (activityPaused && !allowDuringPause) {
            heldEvents.remove(event);
            heldEvents.put(event, params);
            return null;
        }
        try {
            return sub.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Error in sub " + event, e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void setActivityPaused(boolean paused) {
        activityPaused = paused;
        if (!paused) {
            for (Map.Entry<String, Object[]> held : heldEvents.entrySet()) {
                String event = held.getKey();
                Object[] params = held.getValue();
                handler.post(() -> raiseEvent2(null, false, event, false, params));
            }
            heldEvents.clear();
        }
    }

    /** No object of this app starts an activity for its result, so there is nobody to hand it to. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }

    /** The index of the first value that equals the tested one, or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(test)) {
                return i;
            }
        }
        return -1;
    }

    /** The object's fields as "[name=value, ...]". */
    public static String TypeToString(Object o) {
        StringBuilder sb = new StringBuilder("[");
        for (Field field : o.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                sb.append(sb.length() > 1 ? ", " : "").append(field.getName()).append('=').append(field.get(o));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return sb.append(']').toString();
    }
}
