package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

/**
 * A Switch with no label text.
 *
 * @param checked Whether the switch is checked or not.
 * @param onCheckedChange Callback to be invoked when the checked state changes.
 * @param modifier An optional Modifier for styling the switch.
 * @param enabled (Optional) Whether the switch is enabled or disabled. Defaults to true if not provided.
 * @param interactionSource (Optional) The InteractionSource of the switch.
 */
@Composable
fun AppSwitch(
    checked: State<Boolean>,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: State<Boolean> = remember { mutableStateOf(true) },
    interactionSource: MutableInteractionSource? = null
) {
    // Disabled colours reuse the enabled ones with lower alpha: thumb 0.4, track 0.9. Borders are
    // transparent in every state, so only the thumb and track show the state.
    Switch(
        checked = checked.value,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled.value,
        colors = SwitchDefaults.colors(
            checkedThumbColor = appColors.checkedThumb,
            checkedTrackColor = appColors.track,
            checkedBorderColor = Color.Transparent,
            uncheckedThumbColor = appColors.uncheckedThumb,
            uncheckedTrackColor = appColors.track,
            uncheckedBorderColor = Color.Transparent,
            disabledCheckedThumbColor = appColors.checkedThumb.copy(alpha = 0.4f),
            disabledCheckedTrackColor = appColors.track.copy(alpha = 0.9f),
            disabledCheckedBorderColor = Color.Transparent,
            disabledUncheckedThumbColor = appColors.uncheckedThumb.copy(alpha = 0.4f),
            disabledUncheckedTrackColor = appColors.track.copy(alpha = 0.9f),
            disabledUncheckedBorderColor = Color.Transparent,
        ),
        interactionSource = interactionSource
    )
}

/**
 * A Switch with a label text on either side of it.
 *
 * @param checked Whether the switch is checked or not.
 * @param onCheckedChange Callback to be invoked when the checked state changes; the whole row toggles it while enabled.
 * @param text The label text to be displayed next to the switch.
 * @param modifier (Optional) A Modifier for styling the row.
 * @param textStyle (Optional) The style of the label text. Defaults to the `bodyMedium` typography from the current Material theme if not provided.
 * @param enabled (Optional) Whether the switch is enabled or disabled. Defaults to true if not provided. The label text is dimmed when disabled.
 * @param backgroundColor (Optional) The background color of the row. Defaults to transparent.
 * @param shape (Optional) The shape of the row. Defaults to the `small` shape from the current Material shapes if not provided.
 * @param horizontalArrangement (Optional) The horizontal arrangement of the row's children.
 * @param verticalAlignment (Optional) The vertical alignment of the row's children. Defaults to the `CenterVertically` alignment.
 * @param textAlignment (Optional) The horizontal position of the label text relative to the switch. Defaults to `End`.
 * @param padding (Optional) The padding to be applied inside the row.
 */
@Composable
fun AppSwitchRow(
    checked: State<Boolean>,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    enabled: State<Boolean> = remember { mutableStateOf(true) },
    backgroundColor: Color = Color.Transparent,
    shape: Shape = MaterialTheme.shapes.small,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(Dimensions.spacingSmall),
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    textAlignment: Alignment.Horizontal = Alignment.End,
    padding: PaddingValues = PaddingValues(Dimensions.paddingSmall),
) {
    // Only Alignment.End puts the label after the switch. Any other value, including Start or
    // CenterHorizontally, puts it before.
    val isLabelRight = textAlignment == Alignment.End
    // When disabled, the label is dimmed to 60% alpha to sit with the reduced-alpha disabled
    // switch colours.
    val color = if (enabled.value) appColors.text else appColors.text.copy(alpha = 0.6f)
    // With the default Transparent background, Material3 contentColorFor matches no theme colour
    // and falls back to the current LocalContentColor.
    val rippleColor = contentColorFor(backgroundColor)

    // clip comes before background and clickable so both the fill and the ripple stay inside
    // shape. padding comes last, so the padded area is still tappable.
    Row(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor)
            .thenIf(enabled.value) {
                // Only present while enabled, so a disabled row ignores taps. The row reports the
                // flipped current value and never writes checked itself. The caller must update
                // that state, or neither the switch nor a later tap changes. The row and the inner
                // switch use separate interaction sources.
                clickable(
                    interactionSource = null,
                    indication = ripple(color = rippleColor),
                ) { onCheckedChange(!checked.value) }
            }
            .padding(padding),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
    ) {
        if (isLabelRight) {
            // The switch keeps its own click handling with the same callback and enabled state, so
            // it toggles whether the tap lands on it or on the row.
            AppSwitch(checked, onCheckedChange, enabled = enabled)
            // weight(1f) gives the label all the width left after the switch is measured, so the
            // switch keeps its full size. A long label wraps instead.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = color,
                style = textStyle
            )
        } else {
            Text(text, modifier = Modifier.weight(1f), color = color, style = textStyle)
            AppSwitch(checked, onCheckedChange, enabled = enabled)
        }
    }
}
