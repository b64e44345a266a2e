// Replacement of the B4A runtime interface B4AActivity, written from this app's calls.
package anywheresoftware.b4a;

/**
 * An activity that shows the menu items its code adds.
 */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
