/*
 * Renders a mission's progress row in five layouts: two rings (deposit or slips, next to price),
 * one ring (deposit or slips), or a linear price bar. Each public composable reads a
 * State<MissionProgressUiItem> and picks at most one leading element by the same rule: the
 * consecutive-draws block when draws.completed is true, otherwise the scratch-game image when
 * games contains "INSTANT" and scratchGame is not empty, otherwise nothing. The private helpers
 * MissionsConsecutiveDraws and MissionsScratchGameImage draw that leading element, and
 * MissionsCircleProgressIndicator draws the rings. The caller's completed and remaining colours
 * reach both the leading element and the progress visuals.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

/**
 * Shows deposit progress and price progress as two gradient rings spread evenly across the full
 * width. In each ring the text uses completedColor and the track uses remainingColor. The same two
 * colours also go to the draws block, where remainingColor colours the title and the unhighlighted
 * labels.
 */
@Composable
fun MissionsCircleDoubleDepositProgressBar(
    progressUiItem: State<MissionProgressUiItem>,
    completedColor: Color = ColorPalette.progressCompleted(),
    remainingColor: Color = ColorPalette.progressRemaining().copy(alpha = 0.6f)
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimensions.size16),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is true whenever a leading element is drawn below, because it repeats both the
        // draws test and the scratch-game test, so it is not limited to draws. For example,
        // draws.completed false, games containing "INSTANT" and an empty scratchGame gives false:
        // no leading element, 100.dp rings and no extra spacers.
        val hasConsecutiveDraws = progressUiItem.value.draws.completed ||
                (progressUiItem.value.games.contains("INSTANT") &&
                        progressUiItem.value.scratchGame.isNotEmpty())
        // Shrinks both rings from 100.dp to 80.dp when a leading element shares the row, which
        // leaves room for it.
        val paddingIconSize = if (hasConsecutiveDraws) 80.dp else 100.dp
        // The draws block takes priority over the scratch image, so when draws.completed is true
        // the image is not shown, even for an instant game with a non-empty scratchGame.
        if (progressUiItem.value.draws.completed) {
            // weight(1f) gives the draws block whatever width the fixed-size rings and spacers
            // leave over, so the rings keep their size while the block grows or shrinks.
            MissionsConsecutiveDraws(progressUiItem.value.draws, Modifier.weight(1f), completedColor, remainingColor)
            Spacer(Modifier.width(Dimensions.size8))
        } else if (progressUiItem.value.games.contains("INSTANT") &&
            progressUiItem.value.scratchGame.isNotEmpty()) {
            MissionsScratchGameImage(progressUiItem.value.scratchGame)
            Spacer(Modifier.width(Dimensions.size8))
        }
        MissionsCircleProgressIndicator(
            progress = progressUiItem.value.progressDeposit,
            text = stringResource(
                ResourceIds.missions_deposit_progress,
                progressUiItem.value.completedDeposit,
                progressUiItem.value.totalDeposit
            ),
            colors = Pair(
                ColorPalette.gradientPrimaryStart(),
                ColorPalette.gradientPrimaryEnd()
            ),
            ringSize = paddingIconSize,
            ringTrackColor = remainingColor,
            textColor = completedColor
        )
        // The spacers around the second ring appear only with a leading element; without one,
        // SpaceEvenly alone spaces the two rings.
        if (hasConsecutiveDraws) Spacer(Modifier.width(Dimensions.sizeMedium))
        MissionsCircleProgressIndicator(
            progress = progressUiItem.value.progressPrice,
            text = stringResource(
                ResourceIds.missions_price_progress,
                progressUiItem.value.completedPrice,
                progressUiItem.value.totalPrice
            ),
            colors = Pair(
                ColorPalette.gradientSecondaryStart(),
                ColorPalette.gradientSecondaryEnd()
            ),
            ringSize = paddingIconSize,
            ringTrackColor = remainingColor,
            textColor = completedColor
        )
        if (hasConsecutiveDraws) Spacer(Modifier.width(Dimensions.size16))
    }
}

/**
 * Uses the same layout and rules as MissionsCircleDoubleDepositProgressBar, except that the first
 * ring shows slips (progressSlips, completedSlips of totalSlips) instead of deposit. Any change to
 * the leading-element rule, ring sizes or spacers has to be made in both composables to keep them
 * consistent.
 */
@Composable
fun MissionsCircleDoubleProgressBar(
    progressUiItem: State<MissionProgressUiItem>,
    completedColor: Color = ColorPalette.progressCompleted(),
    remainingColor: Color = ColorPalette.progressRemaining().copy(alpha = 0.6f)
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimensions.size16),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val hasConsecutiveDraws = progressUiItem.value.draws.completed ||
                (progressUiItem.value.games.contains("INSTANT") &&
                        progressUiItem.value.scratchGame.isNotEmpty())
        val paddingIconSize = if (hasConsecutiveDraws) 80.dp else 100.dp
        if (progressUiItem.value.draws.completed) {
            MissionsConsecutiveDraws(progressUiItem.value.draws, Modifier.weight(1f), completedColor, remainingColor)
            Spacer(Modifier.width(Dimensions.size8))
        } else if (progressUiItem.value.games.contains("INSTANT") &&
            progressUiItem.value.scratchGame.isNotEmpty()) {
            MissionsScratchGameImage(progressUiItem.value.scratchGame)
            Spacer(Modifier.width(Dimensions.size8))
        }
        MissionsCircleProgressIndicator(
            progress = progressUiItem.value.progressSlips,
            text = stringResource(
                ResourceIds.missions_slips_progress,
                progressUiItem.value.completedSlips,
                progressUiItem.value.totalSlips
            ),
            colors = Pair(
                ColorPalette.gradientPrimaryStart(),
                ColorPalette.gradientPrimaryEnd()
            ),
            ringSize = paddingIconSize,
            ringTrackColor = remainingColor,
            textColor = completedColor
        )
        if (hasConsecutiveDraws) Spacer(Modifier.width(Dimensions.sizeMedium))
        MissionsCircleProgressIndicator(
            progress = progressUiItem.value.progressPrice,
            text = stringResource(
                ResourceIds.missions_price_progress,
                progressUiItem.value.completedPrice,
                progressUiItem.value.totalPrice
            ),
            colors = Pair(
                ColorPalette.gradientSecondaryStart(),
                ColorPalette.gradientSecondaryEnd()
            ),
            ringSize = paddingIconSize,
            ringTrackColor = remainingColor,
            textColor = completedColor
        )
        if (hasConsecutiveDraws) Spacer(Modifier.width(Dimensions.size16))
    }
}

/**
 * Centres a single deposit ring, with any leading element placed before it and separated by
 * size16. ringSize is not passed, so the indicator's own default size applies, and it does not
 * shrink when a leading element is present.
 */
@Composable
fun MissionsCircleSingleDepositProgressBar(
    progressUiItem: State<MissionProgressUiItem>,
    completedColor: Color = ColorPalette.progressCompleted(),
    remainingColor: Color = ColorPalette.progressRemaining().copy(alpha = 0.6f),
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimensions.size16),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ){
        if (progressUiItem.value.draws.completed) {
            // Here the draws block gets a plain Modifier rather than weight, so it is measured at
            // its content width.
            MissionsConsecutiveDraws(progressUiItem.value.draws, Modifier, completedColor, remainingColor)
            Spacer(Modifier.width(Dimensions.size16))
        } else if (progressUiItem.value.games.contains("INSTANT") &&
            progressUiItem.value.scratchGame.isNotEmpty()) {
            MissionsScratchGameImage(progressUiItem.value.scratchGame)
            Spacer(Modifier.width(Dimensions.size16))
        }
        MissionsCircleProgressIndicator(
            progress = progressUiItem.value.progressDeposit,
            text = stringResource(
                ResourceIds.missions_deposit_progress,
                progressUiItem.value.completedDeposit,
                progressUiItem.value.totalDeposit
            ),
            colors = Pair(
                ColorPalette.gradientPrimaryStart(),
                ColorPalette.gradientPrimaryEnd()
            ),
            ringTrackColor = remainingColor,
            textColor = completedColor
        )
    }
}

/**
 * Works like MissionsCircleSingleDepositProgressBar, with the same centred row, leading-element
 * rule and spacing, but shows progressSlips with the slips string resource.
 */
@Composable
fun MissionsCircleSingleProgressBar(
    progressUiItem: State<MissionProgressUiItem>,
    completedColor: Color = ColorPalette.progressCompleted(),
    remainingColor: Color = ColorPalette.progressRemaining().copy(alpha = 0.6f),
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimensions.size16),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ){
        if (progressUiItem.value.draws.completed) {
            MissionsConsecutiveDraws(progressUiItem.value.draws, Modifier, completedColor, remainingColor)
            Spacer(Modifier.width(Dimensions.size16))
        } else if (progressUiItem.value.games.contains("INSTANT") &&
            progressUiItem.value.scratchGame.isNotEmpty()) {
            MissionsScratchGameImage(progressUiItem.value.scratchGame)
            Spacer(Modifier.width(Dimensions.size16))
        }
        MissionsCircleProgressIndicator(
            progress = progressUiItem.value.progressSlips,
            text = stringResource(
                ResourceIds.missions_slips_progress,
                progressUiItem.value.completedSlips,
                progressUiItem.value.totalSlips
            ),
            colors = Pair(
                ColorPalette.gradientPrimaryStart(),
                ColorPalette.gradientPrimaryEnd()
            ),
            ringTrackColor = remainingColor,
            textColor = completedColor
        )
    }
}

/**
 * Draws the consecutive-draws summary: a title, then either the draw option labels or a single
 * draw icon. Callers pass their completedColor as textColor and their remainingColor as
 * completedColor. As a result, the title and unhighlighted labels take the caller's remaining
 * colour, and textColor only tints the icon when the draw is not achieved.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun MissionsConsecutiveDraws(
    drawInfo: DrawInfo2,
    modifier: Modifier,
    textColor: Color,
    completedColor: Color = ColorPalette.progressRemaining().copy(alpha = 0.6f)
) {
    Column(
        modifier = modifier.
        padding(Dimensions.sizeSmall),
        horizontalAlignment = Alignment.Start
    ) {
        // The resource in drawInfo.titleResId picks the title, and the explicit fontSize overrides
        // the size from the bodyMedium style.
        Text(
            text = stringResource(drawInfo.titleResId),
            color = completedColor,
            fontSize = nonScaledSp(10.sp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // A positive drawsCount selects the label list; zero or a negative count falls through to
        // the icon. The loop runs over drawOptions, not drawsCount, so the number of labels shown
        // equals the size of drawOptions.
        if (drawInfo.drawsCount > 0) {
            FlowRow(
                modifier = Modifier
                    .padding(vertical = Dimensions.sizeSmall),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.sizeSmall)
            ) {
                for (drawOptionModel in drawInfo.drawOptions) {
                    // Highlighted options use ColorPalette.drawHighlight(); every other option
                    // uses the same colour as the title.
                    val color = when (drawOptionModel.highlighted) {
                        true -> ColorPalette.drawHighlight()
                        false -> completedColor
                    }
                    Text(
                        text = drawOptionModel.label,
                        color = color,
                        fontSize = nonScaledSp(10.sp),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        else {
            // Keeps a sizeSmall gap below the title, matching the FlowRow's vertical padding in
            // the other branch.
            Spacer(Modifier.height(Dimensions.sizeSmall))
            when (drawInfo.achieved) {
                true -> {
                    // An achieved draw passes no tint, so the Icon falls back to Material's
                    // default content-colour tint.
                    Icon(
                        painter = painterResource(R.drawable.ic_missions_draw),
                        contentDescription = null,
                    )
                }
                false -> {
                    Icon(
                        painter = painterResource(R.drawable.ic_missions_draw),
                        contentDescription = null,
                        // the default completed color is swapped for the default icon tint
                        tint = if (textColor != ColorPalette.progressCompleted()) textColor
                        else ColorPalette.defaultIconTint()
                    )
                }
            }
        }
    }
}

/**
 * Places the optional leading element before the linear price bar from
 * MissionsPriceProgressBarSimple. spacedBy(size8) spaces the children, so no Spacer calls are
 * needed, and the vertical padding is size24 rather than size16.
 */
@Composable
fun MissionsPriceProgressBar(
    progressUiItem: State<MissionProgressUiItem>,
    completedColor: Color = ColorPalette.progressCompleted(),
    remainingColor: Color = ColorPalette.progressRemaining().copy(alpha = 0.6f),
){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimensions.size24),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size8),
        verticalAlignment = Alignment.CenterVertically
    ){
        if (progressUiItem.value.draws.completed) {
            MissionsConsecutiveDraws(progressUiItem.value.draws, Modifier, completedColor, remainingColor)
        } else if (progressUiItem.value.games.contains("INSTANT") &&
            progressUiItem.value.scratchGame.isNotEmpty()) {
            MissionsScratchGameImage(progressUiItem.value.scratchGame)
        }
        // Passes the whole State, not its value, so the simple bar reads the item itself.
        // remainingColor becomes its bar colour and completedColor its text colour.
        MissionsPriceProgressBarSimple(progressUiItem, color = remainingColor, textColor = completedColor)
    }
}
/**
 * Loads the scratch-game picture with Coil, using the scratchGame string as the image model, in a
 * 50.dp box with rounded corners. ContentScale.Fit keeps the whole picture visible without
 * cropping, and the null contentDescription marks the image as decorative for accessibility.
 */
@Composable
private fun MissionsScratchGameImage(scratchGame: String) {
    AsyncImage(
        model = scratchGame,
        contentDescription = null,
        modifier = Modifier
            .size(50.dp)
            .clip(RoundedCornerShape(Dimensions.sizeSmall)),
        contentScale = ContentScale.Fit
    )
}
