/*
 * Implements EdgeToEdgeStrategy with a setupWindow that leaves the window unchanged.
 */
package unnamed

import android.view.Window

internal open class DefaultEdgeToEdgeImpl : EdgeToEdgeStrategy {

    override fun setupWindow(window: Window) {

    }
}
