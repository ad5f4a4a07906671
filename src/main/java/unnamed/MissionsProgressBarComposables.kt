/*
 * Draws a mission progress bar with a row of tier targets above it, a gradient-filled track
 * carrying a label for the completed amount, and an optional row of tier rewards with icons below.
 * MissionsPriceProgressBarSimple measures its available width once and passes it down, so every
 * label is placed as a fraction of that same width. Each tier label is a row as wide as the tier
 * percentage times the full width, with its content pushed to the end, so the text ends at the
 * tier's point on the track. Values are read from the State, so each recomposition picks up the
 * latest progress.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times

@Composable
private fun MissionCustomProgressBarText(
    progress: Float,
    text: String,
    width: Dp,
    textAlign: TextAlign = TextAlign.End,
    color: Color = ColorPalette.text.copy(alpha = 0.6f)
) {
    // At low progress the text starts at the progress point and spans the full width;
    // otherwise it fills the progressed part only.
    val isLowProgress = progress <= 0.1f
    // The start padding moves the label to the fill edge; for progress 0.05 over 300dp it is 15dp,
    // and a negative progress is held at 0dp.
    val padding = if (isLowProgress) (width * progress).coerceAtLeast(0.dp) else 0.dp
    // Above the threshold the label is as wide as the fill and end-aligned, so for progress 0.5
    // over 300dp it is 150dp wide and ends at the fill edge, less the size4 end padding.
    val textWidth = if (isLowProgress) width else (width * progress).coerceAtLeast(0.dp)
    Text(
        text = text,
        modifier = Modifier
            .padding(start = padding)
            .width(textWidth)
            .padding(end = Dimensions.size4),
        color = color,
        fontSize = nonScaledSp(12.sp),
        textAlign = if (isLowProgress) TextAlign.Start else textAlign,
        maxLines = 1,
        style = MaterialTheme.typography.titleSmall
    )
}

@Composable
private fun MissionsCustomLinearProgressIndicator(
    height: Dp,
    progress: Float,
    tiers: List<Color>,
    modifier: Modifier,
    color: Color = ColorPalette.progressTrack
) {
    // Outline the bar once the progress is nearly complete
    val condition = progress >= 0.73f
    Box(
        modifier = modifier
            .thenIf(condition) {
                // The outline uses the first gradient color and falls back to transparent when the
                // tier color list is empty.
                border(
                    width = 1.dp,
                    color = tiers.firstOrNull() ?: Color.Transparent,
                    shape = RoundedCornerShape(Dimensions.size32)
                )
            }
            .background(color)
            .height(height)
    ) {
        // The inner box fills the progress fraction of the outer track, and its horizontal
        // gradient spans only that filled width.
        Box(
            modifier = Modifier
                .background(
                    brush = Brush.horizontalGradient(colors = tiers),
                    shape = RoundedCornerShape(Dimensions.size32)
                )
                .fillMaxWidth(progress)
                .height(height)
        ) {
            // The diagonal lines are placed inside the filled part only, so they grow with the
            // progress.
            LoyaltyDiagonalLinesProgress()
        }
    }
}

@Composable
fun MissionsPriceProgressBarSimple(
    progressUiItem: State<MissionProgressUiItem>,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    color: Color = ColorPalette.progressTrack,
    textColor: Color = ColorPalette.text.copy(alpha = 0.6f)
) {
    BoxWithConstraints(
        modifier = modifier
            .padding(vertical = Dimensions.size6)
    ) {
        // This is the maximum width allowed by the incoming constraints after the vertical
        // padding, and it is the base for all tier and label positions.
        val screenWidthDp = maxWidth
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            MissionsPriceTierRow(
                tiers = progressUiItem.value.priceTiers,
                width = screenWidthDp,
                color = textColor
            )
            // The track and its label share this box, and both are aligned to the start and
            // centered vertically, so the label sits over the bar.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = Dimensions.size6),
                contentAlignment = Alignment.CenterStart
            ) {
                MissionsCustomLinearProgressIndicator(
                    height = Dimensions.size8,
                    progress = progressUiItem.value.progressPrice,
                    tiers = listOf(
                        ColorPalette.progressGradientStart,
                        ColorPalette.progressGradientEnd
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(Dimensions.size32)),
                    color = color
                )
                // This is declared after the indicator so it draws on top of the fill.
                MissionCustomProgressBarText(progressUiItem.value.progressPrice, progressUiItem.value.completedPrice, screenWidthDp, color = textColor)
            }
            // Only the reward row can be hidden; the target row above is always shown.
            if (visible) {
                MissionsPriceTierRowWithIcons(
                    tiers = progressUiItem.value.priceTiers,
                    width = screenWidthDp,
                    color = textColor
                )
            }
        }
    }
}

@Composable
private fun MissionsPriceTierRow(
    tiers: List<PriceTierModel>,
    width: Dp,
    color: Color = ColorPalette.text.copy(alpha = 0.6f)
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Every tier row starts at the left edge of the same Box, so the rows overlap; a tier at
        // 0.4 over 300dp gets a 120dp row whose text ends at 120dp.
        tiers.forEach { tier ->
            val width = tier.percentage * width
            MissionsTierText(tier.target, width, color = color)
        }
    }
}

@Composable
private fun MissionsPriceTierRowWithIcons(
    tiers: List<PriceTierModel>,
    width: Dp,
    color: Color = ColorPalette.text.copy(alpha = 0.6f)
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        tiers.forEach { tier ->
            val width = tier.percentage * width
            // This uses the same positioning as the target row but shows the reward text with the
            // tier icon.
            MissionsTierText(tier.reward, width, R.drawable.ic_mission_tier, color = color)
        }
    }
}

@Composable
private fun MissionsTierText(
    text: String,
    width: Dp,
    icon: Int? = null,
    color: Color = ColorPalette.text.copy(alpha = 0.6f)
) {
    Row(
        modifier = Modifier.width(width),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Bottom
    ) {
        // When an icon is given, it comes right before the text, and both are pushed together to
        // the end of the row.
        if (icon != null) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .size(14.dp)
                    .padding(end = 1.dp)
            )
        }
        Text(
            text = text,
            color = color,
            fontSize = nonScaledSp(12.sp),
            textAlign = TextAlign.End,
            maxLines = 1
        )
    }
}
