/*
 * Context and Resources extensions for memory sizing, drawable lookup and finding a Lifecycle. The
 * memory helpers return fixed defaults when any exception occurs, including a missing
 * ActivityManager. The drawable helpers throw IllegalStateException instead of returning null.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.lifecycle.Lifecycle
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Returns 0.15 on low-RAM devices and 0.20 otherwise; a null service fails the !! and falls
 * through to the same 0.20.
 */
fun Context.getLowMemoryFraction(): Double = try {
    val activityManager = SystemServices.get(this, ActivityManager::class.java)!!

    if (activityManager.isLowRamDevice) 0.15 else 0.20
} catch (e: Exception) {
    0.20
}

val Context.application: Context
    get() = applicationContext

fun Context.requireDrawable(resId: Int): Drawable {
    return checkNotNull(ContextDrawables.getDrawable(this, resId)) { "Invalid resource ID: $resId" }
}

fun Resources.requireThemedDrawable(resId: Int, theme: Resources.Theme?): Drawable {
    return checkNotNull(ThemedDrawables.getDrawable(this, resId, theme)) { "Invalid resource ID: $resId" }
}

/**
 * Walks the baseContext chain until it finds a LifecycleOwner; reaching a context that is not a
 * ContextWrapper returns null.
 */
val Context.lifecycle: Lifecycle?
    get() {
        var c: Context? = this
        while (c !is LifecycleOwner) {
            if (c !is ContextWrapper) return null
            c = c.baseContext
        }

        return c.lifecycle
    }

@SuppressLint("ResourceType")
@Throws(IOException::class, XmlPullParserException::class)
fun Context.loadDrawableFromXml(resources: Resources, id: Int): Drawable {
    // The parser only checks that the XML has a start tag; the drawable comes from
    // requireThemedDrawable with this context's theme, and the parser is closed on every path.
    val parser = resources.getXml(id)
    try {

    var type = parser.next()

    while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        type = parser.next()
    }

    if (type != XmlPullParser.START_TAG) {
        throw XmlPullParserException("No start tag found.")
    }

    return resources.requireThemedDrawable(id, theme)
    } finally {
        parser.close()
    }
}

fun getContextHeapSizeBytes(appContext: Context): Long {
    val mb = try {
        val activityManager = SystemServices.get(appContext, ActivityManager::class.java)!!
        val isLargeHeap = (appContext.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0

        if (isLargeHeap) {
            activityManager.largeMemoryClass
        } else {
            activityManager.memoryClass
        }
    } catch (e: Exception) {
        256
    }

    // Converts megabytes to bytes, for example the fallback 256 gives 268,435,456.
    return mb * 1024L * 1024L
}
