// Replacement of the B4A runtime class AbsObjectWrapper, written from this app's calls.
package anywheresoftware.b4a;

/**
 * Holds the Android object that a wrapper stands for.
 */
public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }
}
