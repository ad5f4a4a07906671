/*
 * Provides three Compose buttons (filled tonal, outlined and text) that share one content row: an
 * optional leading icon, a label and an optional trailing icon. Each public function turns its
 * State<Boolean> enabled flag into Material3 ButtonColors and passes the row drawing to
 * BaseButton. The filled and outlined variants animate their colors between an enabled and a
 * disabled target. The text variant uses fixed colors and lets Material pick the disabled slot.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * When disabled, the container moves to the app's disabled color and the text to half alpha, both
 * animated. The default enabled state is wrapped in remember, so the same state object survives
 * recomposition.
 */
@Composable
fun FilledButton(
    label: String,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: State<Boolean> = remember { mutableStateOf(true) },
    fontSize: TextUnit = 14.sp,
    textStyle: TextStyle = MaterialTheme.typography.labelLarge,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    icon: Painter? = null,
    iconDescription: String? = null,
    trailingIcon: Painter? = null,
    trailingDescription: String? = null,
    containerColor: Color = getAppColors().primary,
    textColor: Color = getAppColors().onPrimary,
    contentPadding: PaddingValues = PaddingValues(horizontal = Dimensions.size96, vertical = Dimensions.size128),
) {
    val labelStyle = textStyle
    val targetContainerColor = if (enabled.value) containerColor else getAppColors().disabled
    val containerColorState = animateColorAsState(targetContainerColor)
    val targetContentColor = if (enabled.value) textColor else textColor.copy(alpha = 0.5f)
    val contentColorState = animateColorAsState(targetContentColor)
    // IntrinsicSize.Max sizes the button to its content's widest intrinsic width, so by default a
    // label is laid out on one line rather than wrapped, unless the caller's modifier constrains
    // it.
    val buttonModifier = modifier.width(IntrinsicSize.Max)
    // The same animated value fills both the enabled and disabled slots. The fade therefore comes
    // only from the animation; a fixed disabled slot would make the color jump at the moment
    // enabled flips.
    val buttonColors = ButtonColors(
        containerColor = resolveContainerColor(containerColorState),
        contentColor = resolveContentColor(contentColorState),
        disabledContainerColor = resolveContainerColor(containerColorState),
        disabledContentColor = resolveContentColor(contentColorState),
    )
    // The animated content color is also copied into the label's text style. A color set in the
    // style takes precedence for the Text, so this keeps the label in step with the fade.
    return FilledTonalButton(
        enabled = enabled.value,
        colors = buttonColors,
        shape = shape,
        onClick = onClicked,
        modifier = buttonModifier,
        contentPadding = contentPadding,
        content = { BaseButton(label, labelStyle.copy(fontSize = fontSize, color = resolveContentColor(contentColorState)), textAlign, maxLines, icon, iconDescription, trailingIcon, trailingDescription) },
    )
}

/**
 * One animated color drives both the content and the 1dp border, over a transparent container. It
 * moves between enabledColor and disabledColor whenever enabled changes.
 */
@Composable
fun OutlinedButton(
    label: String,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: State<Boolean> = remember { mutableStateOf(true) },
    fontSize: TextUnit = 14.sp,
    textStyle: TextStyle = MaterialTheme.typography.labelLarge,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    icon: Painter? = null,
    iconDescription: String? = null,
    trailingIcon: Painter? = null,
    trailingDescription: String? = null,
    enabledColor: Color = getAppColors().primary,
    disabledColor: Color = getAppColors().disabled,
    contentPadding: PaddingValues = PaddingValues(horizontal = Dimensions.size32, vertical = Dimensions.size128),
) {
    val labelStyle = textStyle
    val targetColor = if (enabled.value) enabledColor else disabledColor
    val colorState = animateColorAsState(targetColor)
    val buttonModifier = modifier.width(IntrinsicSize.Max)
    val buttonColors = ButtonColors(
        containerColor = Color.Transparent,
        contentColor = resolveOutlinedColor(colorState),
        disabledContainerColor = Color.Transparent,
        disabledContentColor = resolveOutlinedColor(colorState),
    )
    // The stroke is rebuilt on every recomposition from the current animated value, so the border
    // fades together with the label.
    val borderStroke = BorderStroke(1.dp, resolveOutlinedColor(colorState))
    return androidx.compose.material3.OutlinedButton(
        border = borderStroke,
        enabled = enabled.value,
        colors = buttonColors,
        shape = shape,
        onClick = onClicked,
        modifier = buttonModifier,
        contentPadding = contentPadding,
        content = { BaseButton(label, labelStyle.copy(fontSize = fontSize), textAlign, maxLines, icon, iconDescription, trailingIcon, trailingDescription) },
    )
}

/**
 * Unlike the other two variants, nothing is animated here. Disabled text is textColor at 30%
 * alpha, and Material3 switches to it through the disabled slot when enabled.value is false.
 */
@Composable
fun TextButton(
    label: String,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: State<Boolean> = mutableStateOf(true),
    fontSize: TextUnit = 14.sp,
    textStyle: TextStyle = MaterialTheme.typography.labelLarge,
    textAlign: TextAlign = TextAlign.Center,
    maxLines: Int = Int.MAX_VALUE,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    icon: Painter? = null,
    iconDescription: String? = null,
    trailingIcon: Painter? = null,
    trailingDescription: String? = null,
    textColor: Color = getAppColors().primary,
    contentPadding: PaddingValues = PaddingValues(horizontal = Dimensions.size32, vertical = Dimensions.size128),
) {
    val labelStyle = textStyle
    val disabledTextColor = textColor.copy(alpha = 0.3f)
    val buttonModifier = modifier.width(IntrinsicSize.Max)
    val buttonColors = ButtonColors(
        containerColor = Color.Transparent,
        contentColor = textColor,
        disabledContainerColor = Color.Transparent,
        disabledContentColor = disabledTextColor,
    )
    return androidx.compose.material3.TextButton(
        enabled = enabled.value,
        colors = buttonColors,
        shape = shape,
        onClick = onClicked,
        modifier = buttonModifier,
        contentPadding = contentPadding,
        content = { BaseButton(label, labelStyle.copy(fontSize = fontSize), textAlign, maxLines, icon, iconDescription, trailingIcon, trailingDescription) },
    )
}

/**
 * Runs inside the button's RowScope, which is what makes weight and align available to the
 * children.
 */
@Composable
private fun RowScope.BaseButton(
    label: String,
    textStyle: TextStyle,
    textAlign: TextAlign,
    maxLines: Int,
    icon: Painter?,
    iconDescription: String?,
    trailingIcon: Painter?,
    trailingDescription: String?,
) {
    // Icon size is derived from the text style only when an icon is shown
    val iconSize = if ((icon == null) && (trailingIcon == null)) null else rememberTextMetrics(textStyle).heightDp.dp - 2.0f.dp
    // The icon size is the text metrics' height in dp minus 2dp; for example, a 20dp line gives
    // 18dp icons. When either icon is present, iconSize is non-null, so both icons share that
    // size.
    val leadingIcon = icon
    val leadingAlignment = Alignment.CenterVertically
    val leadingSize = iconSize ?: Dimensions.size80
    if (leadingIcon != null) {
        androidx.compose.material3.Icon(
            painter = leadingIcon,
            contentDescription = iconDescription,
            modifier = Modifier.align(leadingAlignment).size(leadingSize),
        )
        // The 2dp gap is added only next to an icon that is drawn, so a label-only button has no
        // stray spacing.
        Spacer(Modifier.width(Dimensions.size2))
    }
    // weight(1f, fill = false) lets the label take only the width it needs, but shrink or wrap
    // when the row is narrower. This keeps a trailing icon from being pushed out of the button.
    androidx.compose.material3.Text(
        text = label,
        modifier = Modifier.weight(1f, fill = false),
        fontSize = textStyle.fontSize,
        textAlign = textAlign,
        maxLines = maxLines,
        style = textStyle,
    )
    val trailing = trailingIcon
    val trailingAlignment = Alignment.CenterVertically
    val trailingSize = iconSize ?: Dimensions.size80
    if (trailing != null) {
        // The spacer comes before the trailing icon, mirroring the leading side, so the label sits
        // between two equal gaps.
        Spacer(Modifier.width(Dimensions.size2))
        androidx.compose.material3.Icon(
            painter = trailing,
            contentDescription = trailingDescription,
            modifier = Modifier.size(trailingSize).align(trailingAlignment),
        )
    }
}

/**
 * Reading State.value here happens during composition, so the caller's scope recomposes on every
 * animation frame and picks up the new color.
 */
private fun resolveContainerColor(state: State<Color>): Color = state.value

private fun resolveContentColor(state: State<Color>): Color = state.value

private fun resolveOutlinedColor(state: State<Color>): Color = state.value
