// Replacement of the B4A runtime class WebViewWrapper, written from this app's calls.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected WebView newView(Context context) {
        // JavaScript stays off in this WebView, unlike B4A's WebView, where JavaScriptEnabled is
        // true by default.
        return new WebView(context);
    }

    /** Links and images in the page are taken from the assets. */
    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
