/*
 * Draws the betslip header row, with a title area on the left that takes the spare width and a
 * clear-all button plus an optional settings button on the right. When isEmpty is true, the title
 * area shows a rotated arrow and tapping it calls onIconClicked. When isEmpty is false, the arrow
 * is hidden and taps on the title area do nothing. Text styles and colors come from AppTheme,
 * while theme goes to both buttons and supplies the default subtitle background.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
internal fun BetslipHeader(
    text: String,
    subtitle: String? = null,
    clearAllClicked: () -> Unit,
    isEmpty: Boolean = true,
    onIconClicked: () -> Unit = {},
    iconRotation: Float = 180f,
    displaySettingsIcon: Boolean = true,
    onSettingIconClicked: () -> Unit = {},
    theme: OverAskTheme,
    bgColor: Color = theme.backgroundColor
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this box all the width the buttons leave, so the buttons sit at the far
        // end.
        Box(
            modifier = Modifier
                .weight(1f)
        ) {
            // Taps are enabled under the same isEmpty condition that shows the arrow. Padding
            // applied after clickable stays inside the touch area.
            Row(
                modifier = Modifier
                    .clickable(enabled = isEmpty, onClick = onIconClicked)
                    .padding(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isEmpty) {
                    // The rotation is set in graphicsLayer, so it turns the drawing without
                    // changing layout size. The default of 180 flips the arrow.
                    Image(
                        painter = painterResource(R.drawable.ic_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .size(12.dp)
                            .graphicsLayer { rotationZ = iconRotation }
                    )
                }
                Text(
                    text = text,
                    style = AppTheme.typography.bodyMedBold,
                    color = AppTheme.colors.constantWhite,
                )
                // Drawn only when subtitle is non-null, and cut to a single line.
                subtitle?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .background(color = bgColor)
                            .padding(start = 4.dp),
                        style = AppTheme.typography.bodyMedMed,
                        color = AppTheme.colors.constantWhite,
                        maxLines = 1,
                    )
                }
            }
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shown whether or not the betslip is empty.
            ClearAllButton(clearAllClicked, theme)
            if (displaySettingsIcon) {
                BetslipSettingsButton(onSettingIconClicked, theme)
            }
        }
    }
}
