// Replacement of the B4A runtime class File, written from this app's calls.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * Files in a folder, or in the app's assets when the folder is getDirAssets().
 */
public class File {
    private static final String ASSETS = "AssetsDir";

    public static String getDirAssets() {
        return ASSETS;
    }

    /** The app's folder on the external storage. */
    public static String getDirDefaultExternal() {
        return BA.applicationContext.getExternalFilesDir(null).getAbsolutePath();
    }

    /**
     * This returns a bare InputStream, where B4A's File.OpenInput returns an InputStreamWrapper.
     */
    public static InputStream OpenInput(String dir, String fileName) throws IOException {
        return dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName));
    }

    /** Each line of the file becomes one item. */
    public static List ReadList(String dir, String fileName) throws IOException {
        List list = new List();
        list.setObject(new ArrayList<>(lines(dir, fileName)));
        return list;
    }

    public static String GetText(String dir, String fileName) throws IOException {
        // Rebuilding the text from lines turns CRLF endings into LF and drops a final line break,
        // which B4A's GetText, reading the text whole, keeps.
        return String.join("\n", lines(dir, fileName));
    }

    private static java.util.List<String> lines(String dir, String fileName) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(OpenInput(dir, fileName),
                StandardCharsets.UTF_8))) {
            return reader.lines().collect(Collectors.toList());
        }
    }
}
