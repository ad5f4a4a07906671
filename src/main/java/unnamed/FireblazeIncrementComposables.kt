/*
 * Draws a stepper row: a decrement circle icon, a tappable value label and an increment circle
 * icon. Row weights of 0.1, 0.4 and 0.1 give the label two thirds of the width left after spacing
 * and each icon one sixth. Each element only forwards taps to callbacks the caller supplies. The
 * row keeps no state and reads the value and both enabled flags from the item.
 */
package unnamed

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp

/**
 * The width comes from the caller's weight, and aspectRatio(1f) makes the height match, so the
 * icon is square. Clipping before clickable keeps the ripple and touch area inside the circle.
 * Padding after the background insets the glyph inside the white disc.
 */
@Composable
private fun FireblazeCircleIcon(
    iconRes: Int, enabled: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier
) {
    Icon(painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = modifier
            .aspectRatio(1f)
            .clip(CircleShape)
            .clickable(enabled = enabled) { onClick() }
            // Disabled icons are drawn half transparent
            .graphicsLayer {
                // The layer's alpha also covers the white background and glyph drawn after it, so
                // the whole disc fades, not just the icon.
                alpha = when (enabled) {
                    true -> 1.0f
                    false -> 0.5f
                }
            }
            .background(Color.White)
            .padding(Dimensions.size6),
        tint = ThemeColors.iconTint)
}

@Composable
private fun FireblazeIncrementsText(
    text: String, onClick: () -> Unit, modifier: Modifier = Modifier
) {
    // The horizontal padding comes before clip and clickable, so it leaves an untappable gap
    // outside the rounded box. The vertical padding comes after the background, so it stays inside
    // the coloured area. The label has no enabled flag and always accepts taps.
    Text(
        text = text,
        modifier = modifier
            .padding(horizontal = Dimensions.size6)
            .clip(RoundedCornerShape(Dimensions.size6))
            .clickable {
                onClick()
            }
            .background(ThemeColors.valueBackground)
            .padding(vertical = Dimensions.size6),
        fontSize = scaledFontSize(16.sp),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.incrementValue
    )
}

@Composable
fun FireblazePlayIncrementsRow(
    item: FireblazeIncrementItem,
    onDecrementClicked: () -> Unit,
    onValueClicked: () -> Unit,
    onIncrementClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size6),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FireblazeCircleIcon(
            iconRes = R.drawable.ic_decrement,
            enabled = item.isDecrementEnabled,
            onClick = onDecrementClicked,
            modifier = Modifier.weight(weight = 0.1f)
        )

        FireblazeIncrementsText(
            text = item.value, onClick = onValueClicked,
            modifier = Modifier.weight(weight = 0.4f)
        )

        FireblazeCircleIcon(
            iconRes = R.drawable.ic_increment,
            enabled = item.isIncrementEnabled,
            onClick = onIncrementClicked,
            modifier = Modifier.weight(weight = 0.1f)
        )
    }
}
