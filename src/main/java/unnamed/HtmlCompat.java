/*
 * Turns HTML into styled text by forwarding straight to the four-argument Html.fromHtml, with no
 * API level check before the call.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spanned;

/**
 * Suppresses the lint warning about newer-API constants, such as Html flags, being used here.
 */
@SuppressLint("InlinedApi")
public final class HtmlCompat {

    public static Spanned fromHtml(String text, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        return Api24Impl.fromHtml(text, flags, imageGetter, tagHandler);
    }

    static class Api24Impl {

        static Spanned fromHtml(String source, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
            return Html.fromHtml(source, flags, imageGetter, tagHandler);
        }
    }

}
