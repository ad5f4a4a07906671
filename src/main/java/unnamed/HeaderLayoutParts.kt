/*
 * Small header composables: a tappable title with a down arrow, a tappable title whose style and
 * padding the caller sets, and a text button for editing a coupon. They hold no state and only
 * hand taps to the caller's lambda.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** HeaderLayout's title that opens a dropdown: the text with the arrow pointing down. */
@Composable
fun HeaderDropdown(text: String, onClick: () -> Unit) {
    // clickable comes before padding, so the 12 by 8 dp padding around the text and arrow is part
    // of the tap area.
    Row(
        modifier = Modifier.clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = text, style = SBTheme.typography.titleMedium, color = SBTheme.colors.textPrimary)
        // The arrow has no content description and is tinted with the theme's primary icon color.
        // It is 12 dp square, 8 dp from the text.
        Image(
            painter = painterResource(IconResources.expandIcon),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp).size(12.dp),
            colorFilter = ColorFilter.tint(SBTheme.colors.iconPrimary),
        )
    }
}

/** HeaderLayout's plain title, which still reports a tap. */
@Composable
fun HeaderText(text: String, style: TextStyle, color: Color, padding: PaddingValues, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, then clickable, then padding, so the padded area can be
    // tapped too.
    Text(text = text, style = style, color = color, modifier = modifier.clickable(onClick = onClick).padding(padding))
}

/** The coupons row's button that opens the selected coupon for editing. */
@Composable
fun EditCouponButton(onClick: () -> Unit) {
    TextButton(onClick = onClick) { Text(stringResource(R.string.edit_coupon)) }
}
