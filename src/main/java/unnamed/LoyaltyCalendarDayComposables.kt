/*
 * Renders one day cell of a loyalty calendar strip. The public trigger composable fixes the cell
 * width, makes the whole column clickable, and picks one of two private renderings from
 * `isFocused`. The focused rendering shows a large bold date whose fill is a vertical gradient,
 * with a soft drop shadow under it. The unfocused rendering shows an optional icon above a small
 * white date. Its weight and opacity depend on `isHighlighted` and `item.isToday`, and the opacity
 * is worked out in `graphicsAlpha`.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
private fun LoyaltyCalendarFocusedDayItem(item: LoyaltyDayUiItem, gradient: Pair<Color, Color>) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        // Both texts share the `TopStart` origin, so the shadow copy sits exactly under the
        // gradient copy. The later child draws on top, so swapping their order would hide the
        // gradient behind the shadow text.
        Box(contentAlignment = Alignment.TopStart) {
            // Shadow layer drawn below the gradient text
            Text(
                text = item.dayDate,
                fontSize = 35.dp.dpToSp(),
                textAlign = TextAlign.Left,
                maxLines = 1,
                style = AppTheme.typography.titleLarge.copy(shadow = Shadow(color = Color.Black.copy(alpha = 0.25f), offset = Offset(0.0f, 8.0f), blurRadius = 8.0f)),
            )
            // The four gradient colours are spread evenly from top to bottom. The fill stays on
            // the first colour through the top third, shifts to the second colour at two thirds of
            // the height, then returns to the first colour at the bottom.
            Text(
                text = item.dayDate,
                fontSize = 35.dp.dpToSp(),
                textAlign = TextAlign.Left,
                maxLines = 1,
                style = AppTheme.typography.titleLarge.copy(brush = Brush.verticalGradient(colors = listOf(gradient.first, gradient.first, gradient.second, gradient.first)), fontWeight = FontWeight.Bold),
            )

        }
    }
}

@Composable
fun LoyaltyCalendarTriggerDayItem(
    item: LoyaltyDayUiItem,
    dateIcon: String,
    gradient: Pair<Color, Color>,
    width: Dp,
    isFocused: Boolean,
    isIconVisible: Boolean,
    isHighlighted: Boolean,
    onCalendarDayClicked: () -> Unit
) {

    // `composed` with `remember` keeps one interaction source per cell across recompositions, and
    // `ClickActionWrapper` adapts the callback to the `onClick` parameter.
    Column(
        modifier = Modifier
            .width(width)
            .composed {
                // Clickable without ripple indication
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = ClickActionWrapper(onCalendarDayClicked),
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only one rendering is emitted, so a focused day never shows the icon.
        if (isFocused) {
            LoyaltyCalendarFocusedDayItem(item, gradient)
        } else {
            LoyaltyCalendarUnFocusedDayItem(item, dateIcon, isIconVisible, isHighlighted)
        }
    }
}

@Composable
private fun LoyaltyCalendarUnFocusedDayItem(item: LoyaltyDayUiItem, dateIcon: String, isIconVisible: Boolean, isHighlighted: Boolean) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {

            // Today's cell always gets the icon, even when `isIconVisible` is false.
            if (isIconVisible || item.isToday) {
                val iconModel = dateIcon.loadImageWithCrossfade()
                // Half the box height with a 1:1 ratio gives a square icon; for example, a 60dp
                // tall box yields a 30x30dp icon.
                val iconModifier = Modifier
                    .fillMaxHeight(0.5f)
                    .aspectRatio(1f)
                AsyncImage(model = iconModel, contentDescription = null, modifier = iconModifier)
            }
            val dayDate = item.dayDate
            // Alpha is applied in the graphics layer, so the text fades as a whole without
            // changing `dateColor`.
            val dateModifier = Modifier.graphicsLayer { graphicsAlpha(isHighlighted, item, this) }
            val dateColor = Color.White
            val dateFontSize = 16.dp.dpToSp()
            // The bold label is used when the day is highlighted or today; the regular label is
            // used only when both are false.
            val dateStyle =
                if (!isHighlighted && !item.isToday) {
                    AppTheme.typography.labelRegular
                } else {
                    AppTheme.typography.labelBold
                }
            Text(text = dayDate, modifier = dateModifier, color = dateColor, fontSize = dateFontSize, maxLines = 1, style = dateStyle)
        }
    }
}

/**
 * Highlighted or active days get full opacity and all other days get 0.5. isHighlighted wins
 * whatever isToday holds.
 */
private fun graphicsAlpha(isHighlighted: Boolean, item: LoyaltyDayUiItem, graphicsLayer: GraphicsLayerScope) {
    // For example, a non-highlighted day that is not today gives 0.5, while a non-highlighted day
    // that is today gives 1.0.
    val alpha = if (isHighlighted) {
        1.0f
    } else {
         if (item.isToday) 1.0f else 0.5f
    }
    graphicsLayer.alpha = alpha
}
