/*
 * Bundles a dialog's dismiss callback, modifier, window properties and composable content into one
 * value.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties

class DialogParams(
    val onDismissRequest: () -> Unit,
    val modifier: Modifier,
    val properties: DialogProperties,
    val content: @Composable () -> Unit
)
