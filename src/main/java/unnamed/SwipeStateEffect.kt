/*
 * Runs one of three callbacks when a Compose disposable effect ends, choosing it by the swipe
 * state's currentValue at disposal time, so the action follows the state the swipe holds when the
 * effect leaves composition.
 */
package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.DisposableEffectResult

@OptIn(ExperimentalMaterialApi::class)
class SwipeStateEffect(
    private val state: SwipeableState<SwipeState>,
    private val onHalfAction: () -> Unit,
    private val onFullAction: () -> Unit,
    private val onInitialAction: () -> Unit
) : DisposableEffectResult {

    override fun dispose() {
        when (state.currentValue) {
            SwipeState.HALF -> onHalfAction()
            SwipeState.FULL -> onFullAction()
            SwipeState.INITIAL -> onInitialAction()
        }
    }
}
