/*
 * Draws a wide, rounded button with a bordered horizontal gradient, a round white icon badge on
 * the left and a label looked up from a string resource. Taps reach onClick only while isEnabled
 * is true. The scale argument stretches the drawn button sideways without changing the space it
 * takes in layout.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * text is a string resource id, not the label itself.
 */
@Composable
fun CreateBetButton(
    isEnabled: Boolean,
    scale: Float,
    text: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Width is 40% of the space offered and height a third of that, so a 1000 px wide parent gives
    // a 400 by about 133 px button. Border comes before background, so the border is drawn over
    // it. Clip comes after both, so it only trims the click ripple and the children. Padding comes
    // after clickable, so the padded edge is clickable too.
    Row(
        modifier = modifier
            .fillMaxWidth(0.4f)
            .aspectRatio(3f)
            .graphicsLayer {
                // graphicsLayer scaling changes only drawing, not measured size, so nearby layout
                // does not shift as scale changes.
                scaleX = scale
            }
            .border(Dimensions.size4, ColorPalette.borderColor, RoundedCornerShape(Dimensions.size8))
            .background(Brush.horizontalGradient(listOf(ColorPalette.gradientStart, ColorPalette.gradientEnd)), RoundedCornerShape(Dimensions.size8))
            .clip(RoundedCornerShape(Dimensions.size8))
            .clickable(enabled = isEnabled) {
                onClick()
            }
            .padding(horizontal = Dimensions.size6),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge takes 15% of the row's width left after padding and is kept square; its tint
        // matches the button border.
        Icon(
            painter = painterResource(R.drawable.ic_create_bet),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(0.15f)
                .aspectRatio(1f)
                .clip(CircleShape)
                .background(Color.White)
                .padding(Dimensions.size6),
            tint = ColorPalette.borderColor
        )

        // The explicit fontSize from resolveFontSize overrides the size in the labelLarge style.
        Text(
            text = stringResource(text),
            color = Color.White,
            fontSize = resolveFontSize(12.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
