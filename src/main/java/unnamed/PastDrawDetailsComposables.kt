/*
 * Renders a past draw's details: the screen observes the view model's draw-details LiveData,
 * DrawDetailsContent picks a header aspect ratio per game, and DrawContent stacks a header with a
 * swipeable LazyColumn in a Box. The list holds a sticky bottom sheet, one row per winner of the
 * selected prize category, and optional extra items. A nested-scroll connection passes list scroll
 * and fling leftovers to one SwipeableState anchored at TOP (0) and BOTTOM (header height). The
 * list's top content padding follows that swipe offset.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.ui.draws.general.DrawsViewModel
import kotlin.math.roundToInt

/**
 * Header height in pixels becomes the BOTTOM anchor, so the swipe offset runs from that height
 * down to 0 at TOP.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
private fun DrawContent(
    item: DrawDetailsItem,
    onClick: (PrizeCategory) -> Unit,
    ratio: Float,
    showJackpotNote: Boolean,
    highlightWinners: Boolean,
) {
    val density = LocalDensity.current
    // Dividing the width by the same ratio the header uses (fillMaxWidth plus aspectRatio) gives
    // the header's height, e.g. 1080 / 1.3 ≈ 831.
    val screenHeightPx = getScreenWidth(LocalContext.current.resources) / ratio
    // Starting at BOTTOM sets the offset to the header height, so the first list content is padded
    // down below the header.
    val swipeableState = rememberSwipeableState(Edge2.BOTTOM)
    val lazyListState = rememberLazyListState()
    Box(modifier = Modifier) {
        item.DrawHeader(
            Modifier
                .fillMaxWidth()
                .aspectRatio(ratio)
        )
        LazyColumn(
            modifier = Modifier
                .background(Color.White)
                .swipeable(
                    state = swipeableState,
                    anchors = mapOf(0f to Edge2.TOP, screenHeightPx to Edge2.BOTTOM),
                    orientation = Orientation.Vertical
                )
                .nestedScroll(initScrollConnection(swipeableState)),
            state = lazyListState,
            contentPadding = PaddingValues(
                top = if (with(density) { swipeableState.offset.value.roundToInt().toDp() } > 0.dp) {
                    // The offset in pixels is rounded and converted to dp, e.g. 831 px at density
                    // 2.75 gives about 302 dp; an offset of 0 or less gives 0 dp.
                    with(density) { swipeableState.offset.value.roundToInt().toDp() }
                } else 0.dp
            )
        ) {
            // The bottom sheet stays pinned at the list's top while the winner rows scroll under
            // it.
            this.stickyHeader {
                DrawDetailsBottomSheet(
                    item = item,
                    onClick = onClick,
                )
            }
            // first throws NoSuchElementException when no category is selected; if several are
            // selected, the earliest one wins.
            val prizeCategory =
                item.prizeCategories.first { prize -> prize.isSelected }

            val winners = prizeCategory.categoryItem.prizes
            // Each uniqueId must differ within this list, since LazyColumn rejects duplicate keys.
            this.itemsIndexed(
                items = winners,
                key = { _, item -> item.uniqueId }) { index, winner ->
                val textColor: Color
                // Colours are chosen in priority order: the Eurojackpot winner with id 13, then
                // Tzoker bundle rows, then alternating stripes, so index 0 gets evenRowBackground
                // and index 1 gets oddRowBackground.
                val backgroundColor: Color
                if (item.opapGame == OpapGame.EUROJACKPOT && winner.id == 13) {
                    backgroundColor = eurojackpotHighlightBackground
                    textColor = Color.Black
                } else if (item.opapGame == OpapGame.TZOKER && winner.bundleExists) {
                    backgroundColor = tzokerRowBackground
                    textColor = tzokerRowText
                } else if (index % 2 == 0) {
                    backgroundColor = evenRowBackground
                    textColor = colorResource(item.drawDetails.colorRes)
                } else {
                    backgroundColor = oddRowBackground
                    textColor = colorResource(item.drawDetails.colorRes)
                }
                // A divider goes above every Tzoker bundle row that follows another bundle row,
                // never above the first of a run.
                if (item.opapGame == OpapGame.TZOKER && winner.bundleExists &&
                    index > 0 && winners[index - 1].bundleExists
                ) {
                    HorizontalDivider(modifier = Modifier.padding(horizontal = distance20dp))
                }
                // parityType is passed only for Kino items; the safe cast gives null for every
                // other item type.
                DrawDetailsWinnersItem(
                    index,
                    item.opapGame,
                    winner,
                    textColor,
                    backgroundColor,
                    (item as? KinoDrawDetailsItem)?.parityType,
                    highlightWinners,
                )
            }
            // The banner check and its content differ: a bundle row with noWinnersExist makes
            // hasExtraWinners true but is filtered out of extraWinners, so the banner can get an
            // empty list.
            val hasExtraWinners = winners.any { it.bundleExists }
            val extraWinners =
                winners.filter { it.bundleExists && !it.noWinnersExist }
            if (item.opapGame == OpapGame.EUROJACKPOT && hasExtraWinners) {
                item {
                    DrawEurojackpotExtraBanner(prizesList = extraWinners)
                }
            }
            // DrawDetailsContent passes true here only for Super3 draws.
            if (showJackpotNote) {
                item {
                    Spacer(modifier = Modifier.height(distance12dp))
                    Text(
                        text = stringResource(R.string.jackpot_note),
                        modifier = Modifier.padding(horizontal = distance20dp),
                        color = colorResource(item.drawDetails.colorRes),
                        fontSize = nonScaledSp(14.sp),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            // Seven or more winners add nothing here; six or fewer add one zero-height item.
            if (winners.size <= 6) {
                item { Spacer(modifier = Modifier.height(0.dp)) }
            }
        }
    }
}

/**
 * Chooses the header ratio per game and derives the two flags: the jackpot note shows only for
 * Super3, and winner highlighting follows isLottoAnnuity. At ratio 5.0 a 1080-wide screen gets a
 * 216-pixel header.
 */
@Composable
fun DrawDetailsContent(
    item: DrawDetailsItem,
    onClick: (PrizeCategory) -> Unit,
) {
    val ratio = when (item.opapGame) {
        OpapGame.KINO -> 1.3f
        // Exactly one prize category gives a shorter header (3.8); any other count, zero included,
        // gives 2.0.
        OpapGame.POWERSPIN -> if (item.prizeCategories.size != 1) 2.0f else 3.8f
        OpapGame.EUROJACKPOT -> 1.3f
        else -> 5.0f
    }
    DrawContent(
        item,
        onClick,
        ratio,
        item.opapGame == OpapGame.SUPER3,
        item.isLottoAnnuity,
    )
}

@Composable
fun PastDrawDetailsScreen(
    viewModel: DrawsViewModel
) {
    // The state stays null until the LiveData emits its first value.
    val resultsState by viewModel.drawDetailsState.observeAsState()

    // While the state is null the composable returns early and draws nothing; category clicks go
    // straight to selectCategory on the view model.
    DrawDetailsContent(
        item = resultsState ?: return,
        onClick = viewModel::selectCategory
    )
}

@OptIn(ExperimentalMaterialApi::class)
private fun initScrollConnection(
    swipeableState: SwipeableState<Edge2>
): NestedScrollConnection = object : NestedScrollConnection {
    // A positive y delta (the user scrolling down) is claimed whole here and kept from the list,
    // unless the list is at TOP or its swipe offset is 0. Other deltas are never claimed here.
    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return if (available.y > 0 &&
            swipeableState.currentValue != Edge2.TOP &&
            swipeableState.offset.value != 0f
        ) {
            available
        } else {
            Offset.Zero
        }
    }

    // Whatever the list left unconsumed drives the swipe drag, and the amount the drag used is
    // reported back, so a drag past the list's end moves the sheet between its anchors.
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return Offset(0f, swipeableState.performDrag(available.y))
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Leftover fling velocity settles the sheet on an anchor; the interface default then
        // returns Velocity.Zero, so the fling is reported as not consumed here.
        swipeableState.performFling(available.y)
        return super.onPostFling(consumed, available)
    }
}
