// Replacement of the B4A runtime class ConcreteViewWrapper, written from this app's calls.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

/**
 * Any view.
 */
public class ConcreteViewWrapper extends ViewWrapper<View> {
    @Override
    protected View newView(Context context) {
        return new View(context);
    }
}
