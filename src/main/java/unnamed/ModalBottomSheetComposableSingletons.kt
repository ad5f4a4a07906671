/*
 * Keeps three composable lambdas as single shared instances, each drawing the default bottom sheet
 * drag handle; the second is private.
 */
package unnamed

import androidx.compose.runtime.Composable

object ModalBottomSheetComposableSingletons {

    val lambda1: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }

    private val lambda2: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }

    val lambda3: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }
}
