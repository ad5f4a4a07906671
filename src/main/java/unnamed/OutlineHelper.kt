/*
 * Applies a PathBuffer to an Android Outline, accepting only AndroidPath, which can expose an
 * android.graphics.Path.
 */
package unnamed

import android.graphics.Outline

internal object OutlineHelper {
    @Suppress("NOTHING_TO_INLINE")
    inline fun setPath(outline: Outline, path: PathBuffer) {
        if (path !is AndroidPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        path.let { outline.setPath(it.asAndroidPath()) }
    }
}
