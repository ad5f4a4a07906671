/*
 * Draws a full-width footer row with two equal-width buttons, outlined on the left and filled on
 * the right. Each takes its label from a string resource id and runs its own click lambda. Both
 * share text style, capped font size, single-line labels and small padding, so the two look alike
 * apart from their fill.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

@Composable
fun QuickLoginFooter(leftTextRes: Int, rightTextRes: Int, leftBtn: ()->Unit, rightBtn: ()->Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimensions.size32),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size128),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f on both buttons splits the remaining width evenly, and maxLines = 1 keeps a
        // long label from growing the row's height.
        AppButtons.OutlinedButton(text = stringResource(leftTextRes), onClick = leftBtn, modifier = Modifier.weight(1f),
            fontSize = cappedFontSize(14.sp, 1.2f), textStyle = MaterialTheme.typography.labelLarge, maxLines = 1,
            contentPadding = PaddingValues(horizontal = Dimensions.size2,  vertical = Dimensions.size2))
        // Mirrors the left button's settings so that only fill and label differ.
        AppButtons.FilledButton(text = stringResource(rightTextRes), onClick = rightBtn, modifier = Modifier.weight(1f),
            fontSize = cappedFontSize(14.sp, 1.2f), textStyle = MaterialTheme.typography.labelLarge, maxLines = 1,
            contentPadding = PaddingValues(horizontal = Dimensions.size2, vertical = Dimensions.size2))
    }
}
