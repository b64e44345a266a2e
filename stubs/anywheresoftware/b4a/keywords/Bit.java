// Replacement of the B4A runtime class Bit, written from this app's calls.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int ShiftRight(int n, int shift) {
        return n >> shift;
    }
}
