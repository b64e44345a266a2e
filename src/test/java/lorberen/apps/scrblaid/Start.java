/*
 * A runner rather than a check, using Launch.started so that both the list read and the splash
 * timer are done. It counts _scrlist, then looks through main's fields by reflection for the
 * PanelWrapper whose view Launch.top returns. Finally it draws the decor view into an ARGB_8888
 * bitmap of the window's laid-out size.
 */
package lorberen.apps.scrblaid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import anywheresoftware.b4a.objects.PanelWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

/**
 * Starts the app as Android would, under Robolectric: {@code mvn test -Dtest=Start}. Once the word list
 * is read and the splash timer has ticked, it prints the panel that shows and saves the window to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        main activity = Launch.started();
        System.out.println("Words in the list: " + activity._scrlist.getSize());
        // getFields lists public fields only. Fields holding null or a non-panel fail the
        // instanceof test and are skipped.
        for (Field field : main.class.getFields()) {
            if (field.get(activity) instanceof PanelWrapper panel && panel.getObject() == Launch.top(activity)) {
                // The first character of the name is cut off, so a field _pnlmain prints as
                // pnlmain.
                System.out.println("Showing: " + field.getName().substring(1));
            }
        }
        View window = activity.getWindow().getDecorView();
        // NATIVE graphics mode, set on the class, is what lets draw render real pixels into this
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // The quality of 100 has no effect for PNG, which is lossless. The target folder must
            // already exist in the working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
