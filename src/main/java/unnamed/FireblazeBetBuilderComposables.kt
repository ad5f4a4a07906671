/*
 * Renders a bet builder screen in Jetpack Compose from one BetBuilderUiState. The top area scrolls
 * and holds game types, optional statistics and a numbered board; below it sit fixed bet controls
 * and a place-bet button. FireblazeBetBuilderScreen reads the state holder once and passes the
 * snapshot to FireblazeBetBuilderContent, which hands each area to the private composables here.
 * Buttons never change state directly: every click calls a lambda carried on the state or passed
 * in by the caller. Values read through State.value inside these composables make them recompose
 * when those values change.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

/**
 * Lays out the board balls in wrapping rows of at most ten, and each ball draws itself.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FireblazeBetBuilderSelectionsArea(selections: List<FireblazeBetBuilderBallUiItem>) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            space = Dimensions.size2,
            alignment = Alignment.Start
        ),
        verticalArrangement = Arrangement.spacedBy(
            space = Dimensions.size2,
            alignment = Alignment.CenterVertically
        ),
        maxItemsInEachRow = 10,
    ) {
        // Each ball takes 9% of the row width, so a full row of ten uses 90% of the width plus
        // nine size2 gaps; the cap of ten wraps the row even when more narrow balls would fit.
        selections.forEach { selection ->
            selection.Draw(
                modifier = Modifier.fillMaxWidth(0.09f)
            )
        }
    }
}

/**
 * Shows the bet amount balls in a horizontally scrolling row; because amountSelections.value is
 * read here, a new list recomposes only this row.
 */
@Composable
private fun FireblazeBetBuilderAmountSelections(
    modifier: Modifier = Modifier,
    amountSelections: State<List<FireblazeBetBuilderBallUiItem>>
) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            space = Dimensions.size2,
            alignment = Alignment.Start
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each ball's number is its key, so numbers must be unique in the list, since Compose
        // rejects duplicate keys in a lazy list; the key also keeps item state tied to the ball
        // when the list reorders.
        items(
            items = amountSelections.value,
            key = { it.number }
        ) { amountSelection ->
            amountSelection.Draw(
                modifier = Modifier.fillMaxWidth(0.075f)
            )
        }
    }
}

/**
 * Shows one of two button pairs, aligned right and spaced by size32; showAllButtons alone decides
 * which two of the four callbacks can fire.
 */
@Composable
private fun FireblazeBetBuilderButtonsRow(
    modifier: Modifier = Modifier,
    showAllButtons: State<Boolean>,
    onFirst: () -> Unit,
    onSecond: () -> Unit,
    onThird: () -> Unit,
    onFourth: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(
            space = Dimensions.size32,
            alignment = Alignment.End
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When true, a stake button calls onFourth and a clear-area button calls onFirst.
        if (showAllButtons.value) {
            GradientButton(
                modifier = Modifier.width(IntrinsicSize.Min),
                fontSize = 13.sp,
                gradientColors = listOf(appColors().primaryButton, appColors().primaryButton),
                text = stringResource ( ResourceIds.stake),
                shape = RoundedCornerShape(Dimensions.size2),
                onClick = onFourth
            )
            GradientButton(
                modifier = Modifier.width(IntrinsicSize.Min),
                fontSize = 13.sp,
                gradientColors = listOf(ButtonGradientStart, ButtonGradientEnd, ButtonGradientEnd),
                text = stringResource ( ResourceIds.clearArea),
                shape = RoundedCornerShape(Dimensions.size2),
                onClick = onFirst
            )
        } else {
            // Otherwise a close button calls onSecond and a tappable decrement image calls
            // onThird.
            GradientButton(
                modifier = Modifier.width(IntrinsicSize.Min),
                fontSize = 13.sp,
                gradientColors = listOf(ButtonGradientStart, ButtonGradientEnd, ButtonGradientEnd),
                text = stringResource ( ResourceIds.close),
                shape = RoundedCornerShape(Dimensions.size2),
                onClick = onSecond
            )
            Image(
                painter = painterResource ( R.drawable.decrement),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(0.2f)
                    .clickable { onThird() }
            )
        }
    }
}

/**
 * Stacks the whole screen in a column: a weighted scrolling area on top, then the optional amount
 * row, the controls row and the full-width place-bet button, with size16 between them.
 */
@Composable
private fun FireblazeBetBuilderContent(state: BetBuilderUiState, onCloseButtonClicked: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = Dimensions.size2)
            .padding(vertical = Dimensions.size16),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size16)
    ) {
        // weight(1f) gives this column whatever height the lower parts leave, so the controls stay
        // on screen and only the game types, statistics and board scroll.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(
                space = Dimensions.size2,
                alignment = Alignment.Top
            )
        ) {
            FireblazeBetBuilderGameTypes(
                list = state.gameTypes,
                onGameTypeClicked = state.onGameTypeClicked
            )
            // The statistics block appears only when hasStatistics is true, and it takes its
            // flags, selection and click handlers straight from the state.
            if (state.hasStatistics.value) {
                FireblazeStatisticsSelection(
                    state.showStatisticSelections,
                    state.selectedStatistic,
                    state.statisticSelectionsUiItems,
                    state.onBetTypeClicked,
                    state.onInfoClicked,
                    state.onHideInfoClicked
                )
            }
            FireblazeBetBuilderSelectionsArea(
                selections = state.board
            )
        }
        // aspectRatio(11f) ties the row's height to its width: at 330 dp wide it is 30 dp tall.
        if (state.showBetAmountSelections.value) {
            FireblazeBetBuilderAmountSelections(
                modifier = Modifier.aspectRatio(11f),
                amountSelections = state.betAmountSelections
            )
        }
        // Weights 0.5, 0.1 and 0.65 sum to 1.25, so after the size2 gaps the increments get 40%,
        // the info icon 8% and the buttons 52% of the remaining width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(
                space = Dimensions.size2,
                alignment = Alignment.Start
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            FireblazePlayIncrementsRow(
                state.multiplierUiItem,
                state.onDecrementClicked,
                state.onToggleAllClicked,
                state.onIncrementClicked,
                Modifier.weight(0.5f)
            )
            Icon(
                painter = painterResource(R.drawable.info),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.1f)
                    .clickable { state.onInfoClicked() },
                tint = Color.White
            )
            // The same showBetAmountSelections flag drives the amount row above and this button
            // pair, so both switch together. Stake maps to onToggleAllClicked, clear area to
            // onConfirmClicked, close to the caller's onCloseButtonClicked and the image to
            // onDecrementClicked.
            FireblazeBetBuilderButtonsRow(
                modifier = Modifier.weight(0.65f),
                showAllButtons = state.showBetAmountSelections,
                onFirst = state.onConfirmClicked,
                onSecond = onCloseButtonClicked,
                onThird = state.onDecrementClicked,
                onFourth = state.onToggleAllClicked
            )
        }
        // isMinimumMet sets both the colours and enabled, so a disabled button is drawn in
        // DisabledButtonColor. The label puts multiplierText into the placeBet string, and
        // aspectRatio(9.5f) makes a 380 dp wide button 40 dp tall.
        GradientButton(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(9.5f),
            gradientColors = if (state.isMinimumMet()) {
                listOf(appColors().primaryButton, appColors().primaryButton)
            } else {
                listOf(DisabledButtonColor, DisabledButtonColor)
            },
            text = stringResource(ResourceIds.placeBet, state.multiplierText),
            shape = RoundedCornerShape(Dimensions.size2),
            fontSize = nonScaledSp(20.sp),
            enabled = state.isMinimumMet(),
            onClick = state.onSubmitClicked
        )
    }
}

/**
 * Shows each game type as a button in a scrolling row, and each button takes its enabled state,
 * colours, alpha and title from the GameType itself.
 */
@Composable
private fun FireblazeBetBuilderGameTypes(list: List<GameType>, onGameTypeClicked: (GameType) -> Unit) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            space = Dimensions.size2,
            alignment = Alignment.Start
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The click lambda captures the item, so onGameTypeClicked receives the exact GameType
        // tapped; with no key given, the row tracks items by position.
        items(list) { item ->
            GradientButton(
                modifier = Modifier.fillMaxWidth(0.1f),
                fontSize = 13.sp,
                enabled = item.isEnabled.value,
                gradientColors = item.colors,
                alpha = item.alpha,
                text = stringResource(item.titleRes),
                shape = RoundedCornerShape(Dimensions.cornerRadius),
                onClick = { onGameTypeClicked(item) }
            )
        }
    }
}

/**
 * Public entry point; it takes the state holder rather than a plain value.
 */
@Composable
fun FireblazeBetBuilderScreen(
    uiState: State<BetBuilderUiState>,
    onCloseButtonClicked: () -> Unit
) {
    // Reading uiState.value here subscribes this composable, so replacing the whole state object
    // recomposes the content with the new snapshot.
    FireblazeBetBuilderContent(uiState.value, onCloseButtonClicked)
}
