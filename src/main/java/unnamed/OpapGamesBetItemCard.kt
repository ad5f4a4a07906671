/*
 * Draws a full-width Material 3 card with the given shape, border and resting elevation. Its
 * content column sits on a background painted with a caller-supplied brush.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun OpapGamesBetItemCard(
    modifier: Modifier = Modifier,
    shape: Shape = e94.a(),
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    brush: Brush,
    onClick: (() -> Unit)? = null,
    itemContent: @Composable ColumnScope.() -> Unit
) {
    // The click modifier is chained through ifable with the condition onClick != null.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .ifable(onClick != null) {
                // The safe call is needed because onClick keeps its nullable type inside the
                // lambda.
                clickable { onClick?.invoke() }
            },
        shape = shape,
        border = border,
        elevation = CardDefaults.cardElevation(defaultElevation = elevation)
    ) {
        // The brush is painted by a Box inside the card, beneath the Column that holds
        // itemContent.
        Box(
            modifier = Modifier.background(brush = brush)
        ) {
            Column {
                // itemContent runs in ColumnScope, so its children stack vertically.
                itemContent()
            }
        }
    }
}
