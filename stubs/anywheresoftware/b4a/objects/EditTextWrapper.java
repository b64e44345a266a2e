// Replacement of the B4A runtime class EditTextWrapper, written from this app's calls.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
    @Override
    protected EditText newView(Context context) {
        EditText editText = new EditText(context);
        editText.setSingleLine(true);
        return editText;
    }
}
