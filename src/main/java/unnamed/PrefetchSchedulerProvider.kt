package unnamed

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import java.util.Locale

/**
 * A no-op [MS3] when running under Robolectric, otherwise `null` so that the
 * scheduler attached to the current view is used.
 */
private val defaultScheduler: MS3? = if (Build.FINGERPRINT.lowercase(Locale.ROOT) == "robolectric") {
    // Disable prefetch under Robolectric
    object : MS3 {
        /**
         * The empty body drops every prefetch request.
         */
        override fun a(prefetchRequest: KS3) {
        }
    }
} else {
    // Use the default prefetch scheduler running on the Android framework.
    null
}

/**
 * Provides the [MS3] to be used.
 * @see defaultScheduler
 */
@Composable
fun rememberDefaultPrefetchScheduler(): MS3 {
    // Under Robolectric the shared no-op is returned without reading LocalView.
    val existing = defaultScheduler
    if (existing != null) return existing

    val currentView = LocalView.current
    // The scheduler is stored as a view tag, so all callers on one view share a single instance.
    return remember(currentView) {
        currentView.getTag(W44.a)
                as? MS3
            ?: Ld(currentView).also {
                currentView.setTag(W44.a, it)
            }
    }
}
