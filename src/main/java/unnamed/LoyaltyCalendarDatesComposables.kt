/*
 * Draws a row of calendar days that the app scrolls itself, with two divider lines and the focused
 * day's month label below it. Nothing is drawn while selectedIndex is -1. The focused position
 * comes from selectedIndexState, which the row, its items and the month label all read. A tap goes
 * to state.scrollToDay, and its callback reports the index through updateFocusedEvents and
 * animates the row to that day. The row's side padding is half the screen width minus half a day
 * width, so a day that is scrolled to sits at the screen's center.
 */
package unnamed

import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

@Composable
private fun LoyaltyCalendarCurrentMonth(
    list: List<LoyaltyDayUiItem>,
    index: Int
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = Dimensions.size2),
        contentAlignment = Alignment.Center
    ) {
        //to prevent the list from going out of bounds
        val text = list.getOrNull(index)?.monthDate ?: ""
        AutoSizeText(
            text = text,
            textSize = adjustedFontSize(15.sp),
            color = Color.Black,
            maxLines = 1,
            style = AppTheme.typography.monthText,
        )
    }
}

@Composable
fun LoyaltyCalendarDates(
    state: LoyaltyCalendarUiState,
    updateFocusedEvents: (Int) -> Unit,
) {
    if (state.selectedIndex != -1) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(3.5F),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            val lazyRowState = rememberLazyListState()
            val coroutineScope = rememberCoroutineScope()

            // Keyed on Unit, this runs once when the block enters composition and jumps to the
            // focused day without animation; later moves are animated by the tap callback.
            LaunchedEffect(Unit) {
                lazyRowState.scrollToItem(state.selectedIndexState.value)
            }

            LoyaltyCalendarRow(
                lazyRowState,
                state.selectedIndex,
                state.dayUiItems,
                state.setupUiItem.dateIcon,
                state.setupUiItem.gradient,
                { state.selectedIndexState.value },
                { index ->
                    state.scrollToDay(index) { i ->
                        updateFocusedEvents(i)
                        // animateScrollToItem suspends, and this callback is not a coroutine, so
                        // the scroll is launched in the composition's scope.
                        coroutineScope.launch { lazyRowState.animateScrollToItem(i) }
                    }
                }
            )

            LoyaltyCalendarDaysDividers()

            // The label follows the focused index in selectedIndexState, not selectedIndex.
            LoyaltyCalendarCurrentMonth(state.dayUiItems, state.selectedIndexState.value)
        }
    }
}

@Composable
private fun LoyaltyCalendarDaysDividers() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.size2),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.sixtyFour),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Divider(
            modifier = Modifier.weight(1F),
            color = Color.Black.copy(alpha = 0.4F),
            thickness = 1.5F.dp
        )

        Divider(
            modifier = Modifier.weight(1F),
            color = Color.Black.copy(alpha = 0.4F),
            thickness = 1.5f.dp
        )
    }
}

@Composable
fun LoyaltyCalendarRow(
    lazyListState: LazyListState,
    selectedIndex: Int,
    days: List<LoyaltyDayUiItem>,
    dateIcon: String,
    gradient: Pair<Color, Color>,
    focusedDayIndexLambda: () -> Int,
    onCalendarDayClicked: (Int) -> Unit
) {


    val dayWidth = getCalendarDayItemWidth()

    val padding = getCalendarRowContentPadding()

    // Providing null for the overscroll factory turns off the overscroll effect at the row's
    // edges.
    CompositionLocalProvider(LocalOverscrollFactory provides null) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(7F),
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = padding),
            userScrollEnabled = false
        ) {
            itemsIndexed(days) { index, calendarDayItem ->

                val isCurrentDay = focusedDayIndexLambda() == index

                val hasEvent = calendarDayItem.hasEvent

                // Past days without events and the focused day are not clickable
                val enabled = !isCurrentDay && (hasEvent || index > selectedIndex)

                LoyaltyCalendarTriggerDayItem(
                    calendarDayItem,
                    dateIcon,
                    gradient,
                    dayWidth,
                    isCurrentDay,
                    hasEvent && !isCurrentDay,
                    enabled
                ) { onCalendarDayClicked(index) }
            }
        }
    }
}

@Composable
fun getCalendarDayItemWidth() =
    (LocalConfiguration.current.screenWidthDp / 9).dp

@Composable
private fun getCalendarRowContentPadding(): Dp {
    val width = LocalConfiguration.current.screenWidthDp
    val center = width / 2
    // On a 360dp screen, 180dp - 20dp = 160dp of padding, so a day scrolled to the start sits
    // centered.
    val paddingToCenterDay = center.dp - (getCalendarDayItemWidth() / 2)
    return paddingToCenterDay
}
