/*
 * Window styler that lets content always extend into display cutout areas by setting the window's
 * cutout mode.
 */
package unnamed

import android.view.Window
import android.view.WindowManager

private class ShortEdgesWindowSetup : SystemBarsStyler() {
    override fun setupWindow(window: Window) {
        window.attributes.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}
