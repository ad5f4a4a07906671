/*
 * Draws a tappable free-bet chip: one row with a leading icon, the bet name and its value, on a
 * rounded background. isActive drives three things together: the background color from the theme,
 * which leading drawable is shown, and whether a trailing selected marker is added. The chip holds
 * no state and only forwards taps to onFreeBetClicked.
 */
package unnamed

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun FreeBetIcon(
    name: String,
    value: String,
    theme: OverAskTheme,
    modifier: Modifier = Modifier,
    isActive: Boolean = false,
    onFreeBetClicked: () -> Unit
) {
	val backgroundColor = if (isActive) theme.activeBackgroundColor() else theme.inactiveBackgroundColor()

	// Padding is applied before background and clickable, so the 8dp vertical margin is neither
	// painted nor tappable.
	Box(
		modifier = modifier
			.padding(vertical = 8.dp)
			.background(backgroundColor, RoundedCornerShape(4.dp))
			.clickable { onFreeBetClicked() },
		contentAlignment = Alignment.Center,
	) {
		// Animates the row's size when its content changes, such as the trailing marker appearing
		// when the chip becomes active.
		Row(
			modifier = Modifier
				.padding(8.dp)
				.animateContentSize(),
			verticalAlignment = Alignment.CenterVertically,
		) {
			// Unspecified tint keeps the drawable's own colors, and the null description keeps
			// screen readers from announcing the icon.
			Icon(
				painter = painterResource(if (isActive) R.drawable.ic_free_bet_active else R.drawable.ic_free_bet_inactive),
				contentDescription = null,
				tint = Color.Unspecified,
			)
			// Weight with fill false lets the name shrink and ellipsize on one line when space
			// runs out. The unweighted value text is measured first and keeps its full width.
			Text(
				modifier = Modifier
					.padding(start = 2.dp)
					.weight(1f, fill = false),
				text = name,
				color = AppTheme.colors.textPrimary,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
				style = AppTheme.typography.label,
			)
			Text(
				modifier = Modifier.padding(start = 2.dp),
				text = value,
				color = AppTheme.colors.textPrimary,
				maxLines = 1,
				style = AppTheme.typography.label,
			)
			// Extra marker shown only while the free bet is active
			if (isActive) {
				Icon(
					painter = painterResource(R.drawable.ic_free_bet_selected),
					contentDescription = null,
					modifier = Modifier.padding(start = 2.dp),
					tint = Color.Unspecified,
				)
			}
		}
	}
}
