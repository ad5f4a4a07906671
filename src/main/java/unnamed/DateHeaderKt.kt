/*
 * Renders a date string as a full-width section header in the secondary text color.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import unnamed.Dimensions.spacingMedium
import unnamed.Dimensions.spacingSmall

@Composable
fun DateHeader(
    date: String,
    modifier: Modifier = Modifier
) {
    // Paddings chain and add up: both sides get spacingMedium, the top gets spacingMedium and the
    // bottom gets spacingSmall. The explicit 14.sp overrides the font size from bodySmall.
    Text(
        text = date,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = spacingMedium)
            .padding(
                top = spacingMedium,
                bottom = spacingSmall
            ),
        style = AppTheme.typography.bodySmall,
        color = appColors().secondaryText,
        fontSize = 14.sp,
    )
}
