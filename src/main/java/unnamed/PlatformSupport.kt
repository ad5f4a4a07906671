/*
 * Reports whether the caller is running on the main thread, using the restricted AndroidX
 * ArchTaskExecutor.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.arch.core.executor.ArchTaskExecutor

@SuppressLint("RestrictedApi")
internal fun isSupported(): Boolean {
    return ArchTaskExecutor.getInstance().isMainThread
}
