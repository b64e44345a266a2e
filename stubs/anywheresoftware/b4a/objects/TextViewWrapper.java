// Replacement of the B4A runtime class TextViewWrapper, written from this app's calls.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

/**
 * The text members of labels, buttons and edit fields.
 */
public abstract class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
    public String getText() {
        return getObject().getText().toString();
    }

    public void setText(Object text) {
        getObject().setText(String.valueOf(text));
    }

    public void setTextSize(float size) {
        getObject().setTextSize(size);
    }

    public void setTextColor(int color) {
        getObject().setTextColor(color);
    }

    public void setGravity(int gravity) {
        getObject().setGravity(gravity);
    }
}
