/*
 * Window style that lets the window's content extend into the display cutout along the short
 * screen edges.
 */
package unnamed

import android.view.Window
import android.view.WindowManager

open class CutoutWindowStyle : WindowStyleBase() {
    override fun setupWindow(window: Window) {
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
