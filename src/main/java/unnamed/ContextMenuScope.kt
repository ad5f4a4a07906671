/*
 * Collects context menu rows as composable lambdas in a snapshot state list. item and addSeparator
 * append rows, Content draws them in the order they were added using the given colors, and clear
 * removes them all.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier

class ContextMenuScope {
    private val items = mutableStateListOf<@Composable (ContextMenuColors) -> Unit>()

    @Composable
    fun Content(colors: ContextMenuColors) {
        items.forEach { it(colors) }
    }

    fun clear() {
        items.clear()
    }

    fun item(
        label: @Composable () -> String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        leadingIcon: (@Composable (iconColor: IconColor) -> Unit)? = null,
        onClick: () -> Unit,
    ) {
        items.add { colors ->
            val label = label()
            // The label is read when the row is drawn, so a blank label throws
            // IllegalArgumentException during composition, not when item is called.
            require(label.isNotBlank()) { "Label must not be blank" }
            ContextMenuEntry(label, enabled, colors, modifier, leadingIcon, onClick)
        }
    }

    fun addSeparator() {
        items.add { Separator(it) }
    }
}
