/*
 * Adjusts a UI timeout to the user's accessibility settings. computeTimeoutMillis turns the
 * content kinds into AccessibilityManager content flags. On Android Q and later it passes those
 * flags and the timeout to AccessibilityApi29. On older versions it only removes the timeout for
 * controls while touch exploration is on.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.view.accessibility.AccessibilityManager

/**
 * Computes timeouts that take the user's accessibility settings into account.
 */
class AccessibilityAwareTimeout
internal constructor(context: Context) : TimeoutCalculator {

    private val accessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    /** Calculate a recommended timeout based on content type.  */
    override fun computeTimeoutMillis(
        originalTimeoutMillis: Long,
        containsIcons: Boolean,
        containsText: Boolean,
        containsControls: Boolean
    ): Long {
        // Timeouts at or above Int.MAX_VALUE are returned as they are, because the platform call
        // takes an Int and toInt() would wrap them.
        if (originalTimeoutMillis >= Int.MAX_VALUE) {
            return originalTimeoutMillis
        }
        var flags = 0
        if (containsIcons) {
            flags = flags or AccessibilityManager.FLAG_CONTENT_ICONS
        }
        if (containsText) {
            flags = flags or AccessibilityManager.FLAG_CONTENT_TEXT
        }
        if (containsControls) {
            flags = flags or AccessibilityManager.FLAG_CONTENT_CONTROLS
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val timeout =
                AccessibilityApi29.recommendedTimeoutMillis(
                    accessibilityManager,
                    originalTimeoutMillis.toInt(),
                    flags
                )
            // An Int.MAX_VALUE result becomes Long.MAX_VALUE, the same no-timeout value the pre-Q
            // branch returns.
            if (timeout ==
                Int.MAX_VALUE
            ) Long.MAX_VALUE else timeout.toLong()
        } else if (containsControls &&
            accessibilityManager.isTouchExplorationEnabled
        ) {
            // Content with controls never times out while touch exploration is on.
            Long.MAX_VALUE
        } else {
            originalTimeoutMillis.toLong()
        }
    }

    private companion object
}
