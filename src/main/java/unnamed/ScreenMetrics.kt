package unnamed

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics

/** Width of the whole display in pixels, system bars included. */
fun Activity.getRealScreenWidth(): Int = realMetrics().widthPixels

/** Height of the whole display in pixels, system bars included. */
fun Activity.getRealScreenHeight(): Int = realMetrics().heightPixels

/** Height of the activity's content area in pixels (0 before it is laid out). */
fun Activity.getContentHeight(): Int = findViewById<android.view.View>(android.R.id.content)?.height ?: 0

fun Resources.getScreenWidth(): Int = displayMetrics.widthPixels

private fun Activity.realMetrics(): DisplayMetrics {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val bounds = windowManager.maximumWindowMetrics.bounds
        return DisplayMetrics().apply { widthPixels = bounds.width(); heightPixels = bounds.height() }
    }
    @Suppress("DEPRECATION")
    return DisplayMetrics().also { windowManager.defaultDisplay.getRealMetrics(it) }
}
