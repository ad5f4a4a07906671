/*
 * One shared insets state, held in the companion, for all instances.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf

class WindowInsetsStateHolder : InsetsStateSource {
    companion object {
        val defaultState = mutableStateOf(InsetsState(initialInsetsValue()))
    }
}
