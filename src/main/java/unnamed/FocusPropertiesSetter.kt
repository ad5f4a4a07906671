package unnamed

import androidx.compose.ui.focus.FocusProperties

/**
 * A node that writes its own focus properties into the given FocusProperties.
 */
internal sealed interface FocusPropertiesSetter : DelegatableNode {
    /**
     * This function sets the [FocusProperties] to the node.
     * @param focusProperties The focus properties of an item.
     */
    fun applyFocusProperties(focusProperties: FocusProperties)
}
