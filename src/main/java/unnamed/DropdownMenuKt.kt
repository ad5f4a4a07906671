package unnamed

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/**
 * Dropdown menu shown in a popup while [expanded] is `true` or while its state is still
 * transitioning.
 *
 * @param expanded Whether this dropdown menu is expanded or not. When `true`, the menu will be
 * displayed. When `false` the menu won't be visible.
 * @param onDismissRequest Called when the menu should be dismissed.
 * @param modifier The modifier to be applied to the menu's content.
 * @param offset [DpOffset] to be added to the position of the menu popup.
 * @param scrollState a [ScrollState] to used by the menu's content for items vertical scrolling.
 * @param properties [PopupProperties2] for further customization of this popup's behavior.
 * @param content The content of this dropdown menu.
 */
@Composable
public fun DropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    scrollState: ScrollState = rememberScrollState(),
    properties: PopupProperties2 = defaultProperties,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The transition state starts collapsed, so the first composition with expanded set to true
    // animates from the collapsed state instead of appearing at full size.
    val expandedStates = remember { MutableTransitionState(false) }
    expandedStates.targetState = expanded

    // The popup stays composed while collapsing. currentState stays true until the exit transition
    // ends, so the exit animation can still play after expanded becomes false.
    if (expandedStates.currentState || expandedStates.targetState) {
        // The position provider writes the origin computed from the parent and menu bounds. The
        // content then animates from where the menu was actually placed.
        val transformOriginState = remember { mutableStateOf(TransformOrigin.Center) }
        val popupPositionProvider = DropdownMenuPositionProvider(
            offset,
            LocalDensity.current
        ) { parentBounds, menuBounds ->
            transformOriginState.value = calculateTransformOrigin(parentBounds, menuBounds)
        }

        DropdownMenuPopup(
            onDismissRequest = onDismissRequest,
            popupPositionProvider = popupPositionProvider,
            properties = properties,
        ) {
            DropdownMenuContent(
                expandedStates = expandedStates,
                transformOriginState = transformOriginState,
                scrollState = scrollState,
                modifier = modifier,
                content = content
            )
        }
    }
}

/**
 * One shared default, so every call that passes no properties gets the same focusable instance.
 */
private val defaultProperties = PopupProperties2(focusable = true)
