/*
 * Wraps listener removal as a DisposableEffectResult, so disposing the effect unregisters the
 * destination listener from its controller.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.navigation.NavController
import androidx.navigation.NavHostController

internal class NavListenerDisposable(
    private val navController: NavHostController,
    private val listener: NavController.OnDestinationChangedListener,
) : DisposableEffectResult {
    override fun dispose() = navController.removeOnDestinationChangedListener(listener)
}
