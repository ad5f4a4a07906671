/*
 * Encodes bytes as URL-safe Base64 text with no padding and no line breaks, and returns null for a
 * null array.
 */
package unnamed;

import android.util.Base64;

public final class Base64Utils {

    public static String encodeBytes(byte[] source) {
        return source == null ? null
                : Base64.encodeToString(source, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
