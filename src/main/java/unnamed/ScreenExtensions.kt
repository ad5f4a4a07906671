/*
 * Converts between dp and pixels, reads screen, status-bar and navigation-bar sizes, parses colour
 * strings and turns HTML into spans. getContentHeight combines the real screen height with both
 * bar heights. Each real-size helper uses window metrics on API 30 and above, and the display's
 * real metrics below that.
 */
package unnamed

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.Display

/**
 * Uses the system density and truncates: at density 2.75, 10 dp gives 27.5 and returns 27.
 */
fun Int.dpToPx(): Int =  (this * Resources.getSystem().displayMetrics.density).toInt()

fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

fun Float.pxToDp(): Float = this / Resources.getSystem().displayMetrics.density

fun Int.pxToDp(): Int =  (this / Resources.getSystem().displayMetrics.density).toInt()

val Resources.screenWidth: Int
    get() = displayMetrics.widthPixels

val Resources.screenHeight: Int
    get() = displayMetrics.heightPixels

/**
 * Reads the platform dimen by name and returns 0 when the resource is not found.
 */
val Resources.statusBarHeight: Int
    get() {
        var result = 0
        val resourceId: Int = getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = getDimensionPixelSize(resourceId)
        }
        return result
    }

/**
 * The bar height is returned only when hasNavigationBar reports a bar. Otherwise the result is 0,
 * even if the dimen exists.
 */
fun Activity.getNavigationBarHeight(): Int {
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    var result = 0
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return when {
        hasNavigationBar() -> {
            result
        }
        else -> 0
    }
}

fun Activity.getRealScreenHeight(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // From API 30 the window manager's maximum metrics give the whole display; reading the
        // activity's display throws where its context has no display attached.
        windowManager.maximumWindowMetrics.bounds.height()
    } else {
        windowManager.defaultDisplay.screenRealHeight
    }
}

val Display.screenRealHeight: Int
    get() {
        val realDisplayMetrics = DisplayMetrics()
        getRealMetrics(realDisplayMetrics)
        return realDisplayMetrics.heightPixels
    }

fun Activity.getRealScreenWidth(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        windowManager.maximumWindowMetrics.bounds.width()
    } else {
        windowManager.defaultDisplay.screenRealWidth
    }
}

val Display.screenRealWidth: Int
    get() {
        val realDisplayMetrics = DisplayMetrics()
        getRealMetrics(realDisplayMetrics)
        return realDisplayMetrics.widthPixels
    }

fun Activity.getContentHeight(): Int {
    val screenHeight = getRealScreenHeight()
    // A real height of 0 falls back to the resource height with no bars removed. Otherwise both
    // bars are subtracted, for example 2400 - 126 - 63 = 2211.
    return if (screenHeight == 0) resources.screenHeight else screenHeight.minus(getNavigationBarHeight()).minus(resources.statusBarHeight)
}

/**
 * Any string that parseColor rejects, such as "#12345", yields white instead of throwing.
 */
fun String.convertToIntColor(): Int = try {
    Color.parseColor(this)
} catch (e: Exception) {
    Color.WHITE
}

fun String.htmlToSpanned(): Spanned = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)

fun Activity.hasNavigationBar(): Boolean {
    // On API 29, a bottom tappable inset above 0 means a bar, and missing insets count as a bar.
    // Other versions read the platform config_showNavigationBar flag, which is false when it is
    // not defined.
    return if (Build.VERSION.SDK_INT == 29)
        window.decorView.rootWindowInsets?.tappableElementInsets?.bottom?.run { this > 0 }
            ?: true
    else resources.getIdentifier("config_showNavigationBar", "bool", "android")
        .run { this > 0 && resources.getBoolean(this) }
}
