/*
 * Shows a dropdown menu in a focusable popup and keeps it composed for as long as its open or
 * close transition runs. DropdownMenu copies the expanded flag into a remembered
 * MutableTransitionState. It builds a position provider that reports anchor and menu bounds once
 * the popup is placed. Those bounds pass through updateMenuSize into a TransformOrigin state,
 * which DropdownMenuContent reads together with the transition state. DropdownMenuItem adds no
 * logic of its own and forwards every argument to MenuItemContent.
 */
package unnamed

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

/**
 * Shared default that lets the popup take input focus; callers passing their own properties lose
 * this unless they set it themselves.
 */
private val defaultProperties: PopupProperties = PopupProperties(
    focusable = true
)

@Composable
fun DropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    scrollState: ScrollState = rememberScrollState(),
    properties: PopupProperties = defaultProperties,
    shape: Shape = MenuDefaults.shape,
    containerColor: Color = MenuDefaults.containerColor,
    tonalElevation: Dp = MenuDefaults.TonalElevation,
    shadowElevation: Dp = MenuDefaults.ShadowElevation,
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Remembered across recompositions and starting at false, so the first time expanded becomes
    // true the transition runs from collapsed to open.
    val expandedStates =
        remember { MutableTransitionState(initialState = false) }
    // Set on every recomposition; currentState lags behind this target until the transition
    // finishes.
    expandedStates.targetState = expanded

    // When expanded turns false, the target is false but currentState stays true until the exit
    // animation ends, so the popup stays composed long enough to animate out. Once both are false,
    // the popup leaves composition.
    if (expandedStates.currentState || expandedStates.targetState) {
        // Despite its name, this holds a transform origin; it stays at Center until the position
        // provider reports the first bounds.
        val menuSize = remember { mutableStateOf(TransformOrigin.Center) }
        val density = LocalDensity.current
        // Rebuilt only when offset or density changes; its callback writes into menuSize during
        // positioning, so the content's origin follows the measured placement.
        val positionProvider = remember(offset, density) {
            MenuPositionProvider(
                offset = offset,
                density = density,
                onPositionCalculated = { anchorBounds, menuBounds ->
                    updateMenuSize(menuSize, anchorBounds, menuBounds)
                }
            )
        }
        // Dismissal is only reported to the caller, and the menu closes only once the caller
        // passes expanded = false.
        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = onDismissRequest,
            properties = properties
        ) {
            DropdownMenuContent(
                expandedStates = expandedStates,
                transformOriginState = menuSize,
                scrollState = scrollState,
                modifier = modifier,
                shape = shape,
                containerColor = containerColor,
                tonalElevation = tonalElevation,
                shadowElevation = shadowElevation,
                border = border,
                content = content
            )
        }
    }
}

@Composable
fun DropdownMenuItem(
    text: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    colors: MenuItemColors = MenuDefaults.itemColors(),
    contentPadding: PaddingValues = MenuDefaults.DropdownMenuItemContentPadding,
    interactionSource: MutableInteractionSource? = null
) {
    MenuItemContent(
        text = text,
        onClick = onClick,
        modifier = modifier,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        enabled = enabled,
        colors = colors,
        contentPadding = contentPadding,
        interactionSource = interactionSource
    )
}

/**
 * Stores the origin that calculateMenuSize derives from the two rectangles, so DropdownMenuContent
 * picks up the new value on its next read.
 */
private fun updateMenuSize(
    menuSize: MutableState<TransformOrigin>,
    anchorBounds: IntRect,
    menuBounds: IntRect
){
    menuSize.value = calculateMenuSize(
        anchorBounds = anchorBounds,
        menuBounds = menuBounds
    )
}
