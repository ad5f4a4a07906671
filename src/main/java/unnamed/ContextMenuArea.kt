/*
 * Wraps content in a Box that, when enabled, catches a context-menu gesture, runs onItemClick and
 * sets the shared ContextMenuState to Open at the gesture offset. ContextMenu reads that same
 * state and shows a popup only while it is Open. Closing is left to onDismiss.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun ContextMenuArea(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    items: ContextMenuScope.() -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onItemClick: () -> Unit = {},
    content: @Composable () -> Unit
) {
    Box(
        modifier = if (enabled) {
            // Only this modifier moves the state to Open, so a disabled area never opens the menu
            // on its own.
            ContextMenuModifier(modifier) { offset ->
                onItemClick()
                state.status = ContextMenuState.Status.Open(offset)
            }
        } else {
            modifier
        },
        propagateMinConstraints = true
    ) {
        content()
        // This is placed after content so the popup sits above it in the Box.
        ContextMenu(state, onDismiss = onDismiss, items = items)
    }
}

@Composable
internal fun ContextMenu(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    items: ContextMenuScope.() -> Unit
) {
    val status = state.status
    if (status !is ContextMenuState.Status.Open) return

    // Keyed on status, so a status that differs from the last one gets a fresh items state built
    // from the rounded offset.
    val itemsState = remember(status) {
        ContextMenuItemsState(status.offset.roundOffset())
    }

    ContextMenuPopup(
        state = itemsState,
        onDismiss = onDismiss,
        modifier = modifier,
        items = items
    )
}
