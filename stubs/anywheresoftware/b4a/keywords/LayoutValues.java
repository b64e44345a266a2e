// Replacement of the B4A runtime class LayoutValues, written from this app's calls.
package anywheresoftware.b4a.keywords;

/**
 * What LoadLayout returns; the app reads nothing from it.
 */
public class LayoutValues {
}
