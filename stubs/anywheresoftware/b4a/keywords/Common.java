// Replacement of the B4A runtime class Common (the keywords), written from this app's calls.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

public class Common {
    public static final Object Null = null;
    /** The looper's own way to take the next message, and to recycle it, for DoEvents. */
    private static final Method QUEUE_NEXT = hiddenMethod(MessageQueue.class, "next");
    private static final Method MESSAGE_RECYCLE = hiddenMethod(Message.class, "recycleUnchecked");

    public static class KeyCodes {
        public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
    }

    public static void Log(String message) {
        android.util.Log.i("B4A", message);
    }

    public static int DipToCurrent(int length) {
        return (int) (length * BALayout.getDeviceScale());
    }

    /** A percentage of the activity's width. */
    public static int PerXToCurrent(float percentage, BA ba) {
        return (int) (ba.vg.getWidth() * percentage / 100);
    }

    /** A percentage of the activity's height. */
    public static int PerYToCurrent(float percentage, BA ba) {
        return (int) (ba.vg.getHeight() * percentage / 100);
    }

    public static AbsObjectWrapper<Bitmap> LoadBitmap(String dir, String fileName) throws IOException {
        AbsObjectWrapper<Bitmap> bitmap = new AbsObjectWrapper<>();
        try (InputStream in = File.OpenInput(dir, fileName)) {
            bitmap.setObject(BitmapFactory.decodeStream(in));
        }
        return bitmap;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static void Msgbox(String message, String title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** Buttons with empty text are left out. */
    public static void Msgbox2(String message, String title, String positive, String cancel, String negative,
                               Bitmap icon, BA ba) {
        // Returns nothing and does not wait. B4A's Msgbox2, by contrast, is modal and returns
        // which button closed the box.
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.activity).setTitle(title).setMessage(message)
                .setPositiveButton(positive, null).setNeutralButton(cancel, null).setNegativeButton(negative, null);
        if (icon != null) {
            builder.setIcon(new BitmapDrawable(ba.activity.getResources(), icon));
        }
        Msgbox.show(builder);
    }

    public static void ToastMessageShow(String message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the messages that are already queued on this thread's looper and due now, then returns.
     * Messages that they post, and delayed ones, stay queued.
     */
    public static void DoEvents() {
        MessageQueue queue = Looper.myQueue();
        Runnable marker = () -> { };
        BA.handler.post(marker);
        try {
            for (boolean done = false; !done; ) {
                Message message = (Message) QUEUE_NEXT.invoke(queue);
                done = message.getCallback() == marker;
                if (!done) {
                    message.getTarget().dispatchMessage(message);
                }
                MESSAGE_RECYCLE.invoke(message);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Method hiddenMethod(Class<?> cls, String name) {
        try {
            Method method = cls.getDeclaredMethod(name);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    /** Ends the process, once the message box that tells why is closed. */
    public static void ExitApplication() {
        Msgbox.whenClosed(() -> Process.killProcess(Process.myPid()));
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(new ArrayList<>(Arrays.asList(array)));
        return list;
    }

    public static int Asc(char c) {
        return c;
    }
}
