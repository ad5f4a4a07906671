/*
 * Applies edge-to-edge bar styling to a window: content draws behind the system bars, each bar
 * gets its scrim color, and icon contrast follows the dark flags.
 */
package unnamed

import android.view.View
import android.view.Window

open class WindowStyleBase : DefaultEdgeToEdgeImpl() {
    override fun applyBarStyles(
        statusBarStyle: ScrimColors,
        navigationBarStyle: ScrimColors,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    ) {
        // False lets the view lay out under the status and navigation bars.
        InsetsControllerProvider.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = statusBarStyle.getScrimColor(statusBarIsDark)
        window.navigationBarColor = navigationBarStyle.getScrimColor(navigationBarIsDark)
        InsetsControllerCompat(window, view).apply {
            // Light bars mean dark icons, so a dark bar background turns light icons on.
            setLightStatusBars(!statusBarIsDark)
            setLightNavigationBars(!navigationBarIsDark)
        }
    }
}
