/*
 * Compose building blocks for a menu and settings screen: tappable menu rows and image tiles,
 * settings labels and rows whose look follows a nullable SwitchState, and a responsible gaming
 * banner. Each one reads colours from appColors() and spacing from Dimensions, and reports taps
 * through lambdas supplied by the caller. MoreSettingsRow and MoreSettingsSwitchRow both draw a
 * checked state on a transparent background and anything else, including a null state, on the
 * settings row background. MoreSettingsRow reuses MoreSettingsLabel for its text.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A full-width tappable row with an icon before a single-line label. The icon scales with the text
 * because its size is derived from the same style the label uses.
 */
@Composable
fun MenuExpandedItem(iconRes: Int, textRes: Int, onClick: () -> Unit) {
    val colors = appColors()
    val textStyle = MaterialTheme.typography.bodyMedium.copy(
        color = colors.contentColor,
        fontSize = cappedFontSize(16.sp, 1.4f)
    )
    // The icon is sized to the text's line height plus some extra room
    val iconSize = rememberTextMetrics(textStyle).heightDp.dp + 8.dp

    // Modifier order matters here. Background and clip come before clickable so the ripple stays
    // inside the rounded shape, and padding comes after it so the padded area is part of the touch
    // target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.menuItemBackground, MaterialTheme.shapes.medium)
            .clip(MaterialTheme.shapes.medium)
            .clickable { onClick() }
            .padding(Dimensions.itemPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(iconSize)
        )
        // weight(1f) gives the label whatever width the icon and spacing leave. With maxLines = 1,
        // a long string is cut with an ellipsis instead of squeezing the icon.
        Text(
            text = stringResource(textRes),
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
    }
}

/**
 * A tile that shows only an image, at least 70dp wide and as tall as its parent allows. The
 * background is transparent, so the rounded shape shows only through the clipped ripple when the
 * tile is pressed.
 */
@Composable
fun MenuTileTransparentImage(modifier: Modifier, iconRes: Int, onClick: () -> Unit) {
    Column(
        modifier = modifier
            .fillMaxHeight()
            .widthIn(min = 70.dp)
            .background(Color.Transparent, MaterialTheme.shapes.medium)
            .clip(MaterialTheme.shapes.medium)
            .clickable { onClick() }
            .padding(Dimensions.itemPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // wrapContentSize keeps the drawable at its own size, and the column's arrangement and
        // alignment centre it.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.wrapContentSize()
        )
    }
}

/**
 * An explicit colour or font size passed here wins over the values in style, because Text lets
 * explicit arguments override its style. The default colour is read from appColors() each time the
 * call is composed.
 */
@Composable
fun MoreSettingsLabel(
    modifier: Modifier = Modifier,
    textAlign: TextAlign,
    text: String,
    color: Color = appColors().contentColor,
    fontSize: TextUnit = 16.sp,
    style: TextStyle = MaterialTheme.typography.bodyLarge
) {
    // fontSize goes through adjustedFontSize before reaching Text, so callers pass the base size,
    // such as the 16.sp default.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = adjustedFontSize(fontSize),
        textAlign = textAlign,
        style = style
    )
}

/**
 * A settings row that shows only a label, styled from switchState, with no switch control.
 */
@Composable
fun MoreSettingsRow(
    modifier: Modifier = Modifier,
    textRes: Int,
    switchState: SwitchState?
) {
    val isChecked = switchState?.isChecked
    // A null state compares false against true, so it is drawn like an unchecked row. For example,
    // null gives the row background and text at 0.6 alpha, while isChecked = true gives a
    // transparent background and full colour.
    val backgroundColor = if (isChecked == true) Color.Transparent else appColors().settingsRowBackground
    val textColor = if (switchState?.isChecked == true) {
        appColors().contentColor
    } else {
        appColors().contentColor.copy(alpha = 0.6f)
    }

    Row(
        modifier = modifier
            .background(backgroundColor)
            .padding(vertical = 16.dp)
    ) {
        MoreSettingsLabel(
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            text = stringResource(textRes),
            color = textColor
        )
    }
}

/**
 * Unlike MoreSettingsRow, a null switchState makes this emit nothing at all, so the caller's
 * modifier is not applied either.
 */
@Composable
fun MoreSettingsSwitchRow(
    modifier: Modifier = Modifier,
    text: String,
    switchState: SwitchState?,
    fontSize: TextUnit = 16.sp,
    style: TextStyle = MaterialTheme.typography.bodyLarge,
    onCheckChanged: (Boolean) -> Unit
) {
    val isChecked = switchState?.isChecked
    val backgroundColor = if (isChecked == true) Color.Transparent else appColors().settingsRowBackground

    if (switchState != null) {
        Row(
            modifier = modifier.background(backgroundColor),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This label uses fontSize exactly as given, without the adjustedFontSize step that
            // MoreSettingsLabel applies.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = appColors().contentColor,
                fontSize = fontSize,
                style = style
            )

            // rememberUpdatedState gives AppSwitch State holders that are refreshed on every
            // recomposition, so it sees the latest enabled and checked values.
            AppSwitch(
                checked = rememberUpdatedState(switchState.isChecked),
                onCheckedChange = onCheckChanged,
                enabled = rememberUpdatedState(switchState.isEnabled),
            )
        }
    }
}

/**
 * Tapping anywhere on the banner calls back with the resource id
 * R.string.responsible_gaming_regulation, so the caller receives an id to resolve rather than
 * text.
 */
@Composable
fun ResponsibleGamingItem(
    modifier: Modifier = Modifier,
    onRegulationImageClicked: (Int) -> Unit
) {
    // The interaction source is remembered so it stays the same across recompositions. Padding
    // comes after clickable, so the padded edge also responds to taps with the white ripple.
    Row(
        modifier = modifier
            .background(appColors().contentColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = Color.White),
                onClick = { onRegulationImageClicked(R.string.responsible_gaming_regulation) }
            )
            .padding(Dimensions.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_responsible_gaming),
            contentDescription = null,
            modifier = Modifier.size(36.dp)
        )
        // The weighted column takes the width left beside the icon, so the centred title is
        // centred in that space rather than across the whole row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(R.string.responsible_gaming),
                modifier = Modifier.padding(horizontal = Dimensions.itemSpacing),
                color = Color.White,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
