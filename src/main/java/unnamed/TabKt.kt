/*
 * Draws a full-width, selectable tab whose content color animates between a selected and an
 * unselected color. Tab wraps a centered Column inside TabTransition. TabTransition runs
 * updateTransition on the selected flag and gives the animated color to the content through
 * LocalContentColor and LocalContentAlpha. TabTransitionSpec sets the timing of the color change.
 */
package unnamed

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val TabMinWidth = 48.dp

private val TabMaxWidth = 72.dp

private val TabHorizontalPadding = 16.dp

private val TabIconSpacing = 14.dp

private val TabIndicatorHeight = 6.dp

private val TabTextSize = 20.sp

private val TabIndicatorInset = 8.dp

@Composable
fun Tab(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(alpha = ContentAlpha.medium),
    content: @Composable ColumnScope.() -> Unit
) {
    // The ripple is clipped to the tab's bounds and always tinted with the selected color, whether
    // or not the tab is currently selected.
    val indication = ripple(
        bounded = true,
        color = selectedContentColor
    )
    TabTransition(selectedContentColor, unselectedContentColor, selected) {
        // The Column is created inside the transition's content, so the composables that content()
        // adds read the animated color locals and not the raw parameters.
        Column(
            modifier = modifier
                .selectable(
                    selected = selected,
                    interactionSource = interactionSource,
                    indication = indication,
                    enabled = enabled,
                    role = Role.Tab,
                    onClick = onClick
                )
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
        }
    }
}

@Composable
private fun TabTransition(
    selectedContentColor: Color,
    unselectedContentColor: Color,
    selected: Boolean,
    content: @Composable () -> Unit
) {
    // The transition's target is the selected flag, so each change of selected starts a new color
    // animation from the current color.
    val transition = updateTransition(selected, label = null)
    val colorState = transition.animateColor(
        transitionSpec = { TabTransitionSpec.createAnimationSpec(this) },
        label = "ColorAnimation"
    ) { sel ->
        if (sel) selectedContentColor else unselectedContentColor
    }
    // The animated color is split into an opaque color plus a separate alpha. For example, the
    // default unselected color at ContentAlpha.medium gives LocalContentColor at alpha 1 and
    // LocalContentAlpha set to medium.
    CompositionLocalProvider(
        LocalContentColor provides getAnimatedColor(colorState).copy(alpha = 1.0f),
        LocalContentAlpha provides getAnimatedColor(colorState).alpha
    ) {
        content()
    }
}

/**
 * Reading state.value during composition subscribes the caller, so TabTransition recomposes on
 * each animation frame.
 */
private fun getAnimatedColor(state: State<Color>): Color {
    return state.value
}
