/*
 * Lets window content draw behind the system bars and sets each bar's colour from its style's
 * scrim for the given darkness, then picks light or dark bar icons from the same flags.
 */
package unnamed

import android.view.View
import android.view.Window

internal open class SystemBarsStyler : CutoutWindowStyle() {

    override fun applyBarStyles(
        statusBarStyle: SystemBarStyle,
        navigationBarStyle: SystemBarStyle,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    ) {
        // Let the content draw behind the system bars.
        InsetsControllerProvider.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = statusBarStyle.getScrimColorOrNone(statusBarIsDark)
        window.navigationBarColor = navigationBarStyle.getScrimColorOrNone(navigationBarIsDark)
        window.isStatusBarContrastEnforced = false
        // Navigation bar contrast is enforced only when the style's nightMode is 0; status bar
        // contrast is always turned off.
        window.isNavigationBarContrastEnforced = navigationBarStyle.nightMode == 0

        val windowInsetsController = InsetsControllerCompat(window, view)
        // Light appearance is requested only when the bar is not dark, so the icons contrast with
        // the scrim.
        windowInsetsController.setAppearanceLightStatusBars(!statusBarIsDark)
        windowInsetsController.setAppearanceLightNavigationBars(!navigationBarIsDark)
    }
}
