/*
 * Defines two pill-shaped buttons that lay out an icon and a single-line label in a row.
 * TipsterActionButton reads text and isToggled from State objects during composition, so changes
 * to them recompose it. The toggle picks which icon to show, and the icon and the label each take
 * their own optional click handler. TipsterPlayNowButton is a single click target with a fixed
 * icon and a localised label.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TipsterActionButton(
    text: State<String>,
    isToggled: State<Boolean>,
    primaryColor: Int,
    secondaryColor: Int,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null
) {
    // primaryColor and secondaryColor are passed to painterResource, so they act as drawable
    // resource ids, not colours. For example, isToggled true shows the secondaryColor drawable.
    val color = if (isToggled.value) secondaryColor else primaryColor

    Row(
        modifier = Modifier.padding(Dimensions.size4),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size6),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is only clickable when a primary click handler is given
        Icon(
            painter = painterResource(color),
            contentDescription = null,
            modifier = Modifier
                .clip(AppShapes.pillShape)
                .thenIf(onPrimaryClick != null) {
                    // clip comes before clickable so the ripple stays inside the pill shape.
                    // Padding after it counts as part of the touch area. The safe call is still
                    // needed because the lambda captures the nullable parameter.
                    clickable { onPrimaryClick?.invoke() }
                }
                .padding(Dimensions.size4)
        )

        // The label is only clickable when a secondary click handler is given
        Text(
            text = text.value,
            modifier = Modifier
                .clip(AppShapes.pillShape)
                .thenIf(onSecondaryClick != null) {
                    // The same clip-then-click order as the icon. The padding after it widens the
                    // tappable pill around the text.
                    clickable { onSecondaryClick?.invoke() }
                }
                .padding(horizontal = Dimensions.textHorizontalPadding, vertical = Dimensions.size6),
            color = ColorPalette.tipsterActionText(),
            fontSize = adjustedFontSize(14.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun TipsterPlayNowButton(
    onPlayNowClicked: () -> Unit
) {
    // clip before clickable keeps the ripple inside the extraLarge shape. Unlike
    // TipsterActionButton, the whole row, icon and label together, is one target that always
    // responds.
    Row(
        modifier = Modifier
            .padding(Dimensions.size4)
            .clip(MaterialTheme.shapes.extraLarge)
            .clickable { onPlayNowClicked() },
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size6),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no description of its own. Because clickable merges its children's
        // semantics, the label text describes the button.
        Icon(
            painter = painterResource(ColorTokens2.playNowIcon),
            contentDescription = null,
            modifier = Modifier.size(30.dp)
        )

        // adjustedFontSize scales from a 16sp base here, compared with 14sp on the action label.
        Text(
            text = stringResource(ResourceIds.playNowLabel),
            color = ColorPalette.playNowText(),
            fontSize = adjustedFontSize(16.sp),
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
