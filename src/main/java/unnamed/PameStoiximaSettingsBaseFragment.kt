package unnamed

import androidx.viewbinding.ViewBinding

/**
 * The base of the betting settings screen (what Hilt generates for it): a [BaseFragment] whose
 * status bar style and edge-to-edge drawing the screen gives by its own two methods.
 */
abstract class PameStoiximaSettingsBaseFragment<VB : ViewBinding> : BaseFragment<VB>() {
    open fun usesEdgeToEdge(): Boolean = false

    open fun getStatusBarStyle(): ThemeMode = ThemeMode.DARK

    override val statusBarType: ThemeMode get() = getStatusBarStyle()

    override val isFullscreen: Boolean get() = usesEdgeToEdge()
}
