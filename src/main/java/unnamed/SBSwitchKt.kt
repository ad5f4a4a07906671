/*
 * Draws two pill-shaped toggle switches whose round thumb slides between the left and right ends
 * of the track. SBSwitch is controlled: it shows the caller's checked value and only asks the
 * caller to change it. CustomSwitch keeps its own checked state and reports each flip. Both get
 * the thumb position from animateAlignmentAsState, which turns a target bias of -1 or 1 into an
 * animated horizontal BiasAlignment, so the thumb glides instead of jumping.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Stateless switch: it moves to the new position only after the caller passes a changed checked
 * value back in.
 */
@Composable
fun SBSwitch(
    checked: Boolean,
    onValueChanged: (Boolean) -> Unit,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checkedTrackColor: Color = SBTheme.colors.trackChecked,
    uncheckedTrackColor: Color = SBTheme.colors.trackUnchecked,
    checkedThumbColor: Color = SBTheme.colors.thumb,
    uncheckedThumbColor: Color = SBTheme.colors.thumb,
    checkedIconColor: Color = SBTheme.colors.thumb,
    uncheckedIconColor: Color = SBTheme.colors.thumb,
    uncheckedBorderColor: Color = Color.Transparent,
    disabledAlpha: Float = 0.5f,
    iconRes: Int = R.drawable.ic_switch_thumb
): Unit {
    val interactionSource = remember { MutableInteractionSource() }
    // Bias 1 puts the thumb at the right end (checked) and -1 at the left end; frames during the
    // slide give values in between, e.g. 0 at the midpoint.
    val thumbAlignment: BiasAlignment by animateAlignmentAsState(
        targetValue = if (checked) 1.0f else -1.0f,
    )
    // copy(alpha) replaces the colour's alpha rather than scaling it, so with enabled false and
    // the default 0.5 the track draws at half opacity whatever alpha the passed colour had; thumb
    // and icon colours are not faded.
    val alpha: Float = if (enabled) 1.0f else disabledAlpha
    // size takes width then height, so verticalPadding sets the switch's width and
    // horizontalPadding its height.
    val sizedModifier: Modifier = modifier.size(verticalPadding, horizontalPadding)
    val trackColor: Color = if (checked) {
        checkedTrackColor.copy(alpha = alpha)
    } else {
        uncheckedTrackColor.copy(alpha = alpha)
    }

    // Background and border share one 16dp corner radius; the border is transparent while checked
    // and uses uncheckedBorderColor only when off.
    val outerModifier: Modifier = sizedModifier
        .background(trackColor, RoundedCornerShape(16.dp))
        .border(
            1.dp,
            if (checked) Color.Transparent else uncheckedBorderColor,
            RoundedCornerShape(16.dp)
        )

    // toggleable with a null indication gives switch semantics and disabling without a ripple;
    // when enabled is false, taps do nothing.
    Box(
        modifier = outerModifier.toggleable(
            value = checked,
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = Role.Switch,
            onValueChange = {
                onSwitchToggled(onValueChanged, checked, it)
            }
        ),
        contentAlignment = Alignment.Center
    ) {

        /* -------- THUMB & ICON --------------------------------- */
        Box(
            modifier = Modifier.padding(2.dp).fillMaxWidth(),
            contentAlignment = thumbAlignment
        ) {

            // Fixed 20dp thumb; inside the full-width box padded by 2dp, its travel is the track
            // width minus 24dp.
            val innerModifier: Modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(if (checked) checkedThumbColor else uncheckedThumbColor)

            Box(
                modifier = innerModifier,
                contentAlignment = Alignment.Center
            ) {
                // The 16dp icon leaves a 2dp ring of thumb colour visible around it.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = if (checked) checkedIconColor else uncheckedIconColor
                )
            }
        }
    }
}

@Composable
fun CustomSwitch(
    modifier: Modifier = Modifier,
    onSwitchChanged: (Boolean) -> Unit,
    checked: Boolean,
    checkedTrackColor: Color = SBTheme.colors.trackChecked,
    uncheckedTrackColor: Color = SBTheme.colors.trackUnchecked,
    checkedIconColor: Color = SBTheme.colors.thumb,
    uncheckedIconColor: Color = SBTheme.colors.thumb,
    uncheckedBorderColor: Color = Color.Transparent,
    horizontalPadding: Dp,
    verticalPadding: Dp
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Seeded from checked only once; with no key, later changes to the checked argument do not
    // reset it, so the switch then follows only its own clicks.
    var checkedState: Boolean by remember { mutableStateOf(checked) }

    val thumbAlignment: BiasAlignment by animateAlignmentAsState(
        targetValue = if (checkedState) 1.0f else -1.0f,
    )

    // As in SBSwitch, verticalPadding is the width and horizontalPadding the height.
    val paddedModifier: Modifier = modifier.size(verticalPadding, horizontalPadding)

    // No disabled fading here; the colours are used as passed.
    val trackColor: Color = if (checkedState) {
        checkedTrackColor
    } else {
        uncheckedTrackColor
    }

    val borderColor: Color = if (checkedState) {
        Color.Transparent
    } else {
        uncheckedBorderColor
    }

    val outerModifier: Modifier = paddedModifier
        .background(trackColor, RoundedCornerShape(16.dp))
        .border(1.dp, borderColor, RoundedCornerShape(16.dp))

    // The switch keeps its own state and reports the new value after each click
    val click: Modifier = outerModifier.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = {
            checkedState = !checkedState
            onSwitchChanged(checkedState)
        }
    )

    Box(
        modifier = click,
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier.padding(2.dp).fillMaxWidth(),
            contentAlignment = thumbAlignment
        ) {

            val iconTint = if (checkedState)
                checkedIconColor
            else
                uncheckedIconColor
            // There is no circular thumb background here: the 20dp icon itself is the thumb,
            // tinted by checkedState.
            Icon(
                painter = painterResource(R.drawable.ic_switch_thumb),
                contentDescription = "Custom Switch",
                modifier = Modifier.size(20.dp),
                tint = iconTint
            )

        }
    }
}

/**
 * Reports the inverse of the value last rendered, so a tap on a switch showing false asks the
 * caller for true; newValue is not read.
 */
private fun onSwitchToggled(onValueChanged: (Boolean) -> Unit, checked: Boolean, newValue: Boolean) {
    onValueChanged(!checked)
}

@Composable
private fun animateAlignmentAsState(targetValue: Float): State<BiasAlignment> {
    // Animate the value change
    val animatedValue by animateFloatAsState(
        targetValue = targetValue,
        label = "ThumbAlignmentAnimation"
    )

    // Create and return the state to trigger recomposition
    return remember {
        // The lambda reads animatedValue through its State delegate, so this unkeyed
        // derivedStateOf still recomputes on every animation frame while keeping one state object
        // across recompositions.
        derivedStateOf { BiasAlignment(animatedValue, 0f) }
    }
}
