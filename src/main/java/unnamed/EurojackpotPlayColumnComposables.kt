/*
 * Draws one Eurojackpot play column as a rounded, clickable row, with the balls on the left and a
 * cost box and an optional system badge on the right. Both public entry points wrap the private
 * row in BettingAreaItem, which supplies the available width and horizontal spacing. The
 * dismissible variant also places the row inside SwipeToDismissItem. Every size is derived from
 * that width: the balls get 90% of it, the gaps share the other 10% in nine parts, and each info
 * box is 10% of the width tall.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.R
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn

/**
 * Lays out the options as Ball composables that wrap onto further rows separated by
 * BallRowsSpacing. The start padding equals the gap, so the first ball is inset by the same amount
 * as the space between balls.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun BallsRow(
    modifier: Modifier = Modifier,
    width: Dp,
    spacing: Dp,
    balls: List<SelectionOption>,
    onBallClick: ((SelectionOption) -> Unit)? = null,
) {
    // Ball size scales with the screen width
    val ballSize = LocalConfiguration.current.screenWidthDp / 12f
    // With a screenWidthDp of 360, each ball is 30 dp wide, whatever width the row receives.
    FlowRow(
        modifier = modifier
            .width(width)
            .padding(start = spacing),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalArrangement = Arrangement.spacedBy(BallRowsSpacing),
    ) {
        balls.forEach { number ->
            Ball(
                ballWidth = ballSize.dp,
                item = number,
                onSelect = onBallClick,
            )
        }
    }
}

/**
 * A swipe deletes the column only when the list is not scrolling, so a scroll gesture that
 * registers as a swipe removes nothing. A click hands back the underlying EurojackpotColumn rather
 * than the UI item.
 */
@Composable
fun EurojackpotDismissiblePlayColumnItem(
    state: LazyListState,
    item: EurojackpotColumnUiItem,
    onColumnDeleted: (EurojackpotColumnUiItem) -> Unit,
    onColumnClicked: (EurojackpotColumn) -> Unit,
) = BettingAreaItem { maxWidth, horizontalSpacing ->
    SwipeToDismissItem(
        false,
        background = {},
        onDelete = { if (!state.isScrollInProgress) onColumnDeleted(item) },
    ) {
        EurojackpotPlayColumnUiItem(
            spacing = horizontalSpacing,
            width = maxWidth,
            item = item,
            onColumnClicked = onColumnClicked,
        )
    }
}

/**
 * The named spacing and width arguments select the private overload below, so this is not a
 * recursive call.
 */
@Composable
fun EurojackpotPlayColumnUiItem(
    item: EurojackpotColumnUiItem,
    onColumnClicked: (EurojackpotColumn) -> Unit,
) = BettingAreaItem { maxWidth, horizontalSpacing ->
    EurojackpotPlayColumnUiItem(
        spacing = horizontalSpacing,
        width = maxWidth,
        item = item,
        onColumnClicked = onColumnClicked,
    )
}

/**
 * Half the spacing pads each side, so two neighbouring columns end up one full spacing apart. The
 * background and clip come before clickable, which keeps the click feedback inside the rounded
 * shape. PlayColumnPadding is applied last, so it pads the content inside the clickable area.
 */
@Composable
private fun EurojackpotPlayColumnUiItem(
    spacing: Dp,
    width: Dp,
    item: EurojackpotColumnUiItem,
    onColumnClicked: (EurojackpotColumn) -> Unit,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .padding(
            horizontal = spacing
                .div(2),
        )
        .background(PlayColumnBackground, MaterialTheme.shapes.medium)
        .clip(MaterialTheme.shapes.medium)
        .clickable {
            onColumnClicked(item.column)
        }
        .padding(PlayColumnPadding),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
) {
    // Balls take 90% of the width, the remaining 10% is split into the gaps
    BallsRow(
        width = width.times(.9f),
        spacing = width.times(.1f).div(9),
        balls = item.numbers,
    )

    val cost = item.cost
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = PlayColumnInfoPadding),
    ) {
        // The cost box is 10% of the width tall, so a width of 300 dp gives a 30 dp box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(width.times(.1f))
                .background(Color.White, MaterialTheme.shapes.medium),
            contentAlignment = Alignment.Center,
        ) {
            AutoSizeText(
                text = cost,
                color = appColors().costText,
                textSize = 14.sp,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The badge appears only when system is non-null. Its top padding matches the ball gap,
        // which is 300 × 0.1 / 9 ≈ 3.33 dp for a width of 300 dp.
        item.system?.let { sys ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = width.times(.1f).div(9))
                    .height(width.times(.1f))
                    .background(
                        brush = Brush.horizontalGradient(0.1f to SystemGradientStart, 0.3f to SystemGradientEnd),
                        shape = MaterialTheme.shapes.medium,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The label is the system_label string joined directly to sys, with no separator
                // added here.
                AutoSizeText(
                    text = stringResource(R.string.system_label) + sys,
                    color = Color.White,
                    textSize = 14.sp,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}
