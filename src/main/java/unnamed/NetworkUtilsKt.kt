/*
 * Android helpers: a guard that throws NetworkOnMainThreadException on the main looper's thread,
 * and a check that this context holds a granted permission.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.os.NetworkOnMainThreadException
import androidx.core.content.ContextCompat

inline fun assertNotOnMainThread() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        throw NetworkOnMainThreadException()
    }
}

inline fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
