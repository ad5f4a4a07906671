/*
 * Renders the quick-play screen: a scrolling list of play columns read from the lobby state, with
 * a consecutive-draws control and a summary bet button below it. quickPlayScreen only forwards to
 * the private content, which fills the list through populateDrawList. Plus, minus and place-bet
 * clicks go back to the ui state's own handlers, and value clicks go to the caller's callback.
 * quickPlayHeader stands apart as a one-line title with a back arrow that reports taps through its
 * callback.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
private fun quickPlayContent(
    uiState: EurojackpotLobbyUiState,
    onValueSelected: (String) -> Unit,
) {

    // The column takes 70% of the available height, and the list's weight of 1 gives it only the
    // space the controls below leave free.
    Column(
        modifier = Modifier
            .fillMaxHeight(0.7f)
            .padding(top = Dimensions.screenPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(
                    top = Dimensions.verticalSpacing,
                ),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(Dimensions.verticalSpacing),
        ) {
            // The list rows are added from the current quick-play items.
            populateDrawList(uiState)
        }

        Column(
            modifier = Modifier.fillMaxWidth().padding(bottom = Dimensions.verticalSpacing),
            verticalArrangement = Arrangement.spacedBy(Dimensions.verticalSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            // Value clicks reach the caller; plus and minus clicks stay with the ui state.
            EurojackpotConsecutiveDrawsItem(
                item = uiState.consecutiveDrawsState,
                onConsecutiveDrawsPlusClicked = { uiState.onConsecutiveDrawsPlusClicked() },
                onConsecutiveDrawsMinusClicked = { uiState.onConsecutiveDrawsMinusClicked() },
                onValueClicked = onValueSelected,
            )
            val submitButtonState = uiState.submitButtonState
            // The label is the bet-amount text, a space, then the column count; with 4 columns it
            // reads as that text followed by " 4".
            val resolvedCombinationsLabel = stringResource(R.string.betAmountLabel) + " " + submitButtonState.numberOfColumns.value
            // The enabled flag also sets highlighting, so a disabled button is never highlighted.
            SummaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(6.5f)
                    .padding(
                        start = Dimensions.screenPadding,
                        end = Dimensions.screenPadding,
                    ),
                value = submitButtonState.cost,
                label = resolvedCombinationsLabel,
                highlighted = submitButtonState.enabled,
                onClick = { uiState.onPlaceBetClicked() },
                enabled = submitButtonState.enabled,
            )
        }
    }
}

private fun LazyListScope.populateDrawList(
    uiState: EurojackpotLobbyUiState
) {

    // The state value is read once, so count, key and item lookups all index the same list.
    val drawNumbers = uiState.quickPlayItems.value
    // Keys are column ids, so the ids must be unique within the list; a null content type treats
    // every row as the same kind.
    items(
        count = drawNumbers.size,
        key = { index -> drawNumbers[index].column.id },
        contentType = { _ -> null }
    ) { index ->
        val entry = drawNumbers[index]
        // Clicks on a column are discarded by the no-op callback.
        EurojackpotPlayColumnUiItem(
            item = entry,
            onColumnClicked = EurojackpotColumnNoOp
        )
    }
}

@Composable
fun quickPlayHeader(
    onBackClicked: () -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimensions.screenPadding, vertical = Dimensions.verticalSpacing),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight of 1 lets the title take all the width the arrow leaves, cut to one line with
        // an ellipsis.
        Text(
            text = stringResource(R.string.eurojackpotQuickPlayTitle),
            modifier = Modifier.weight(1f),
            fontSize = adjustedFontSize(18.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
        // Padding comes after clip and clickable, so the tap area covers the full 24 dp while the
        // arrow is inset by Dimensions.size6.
        Image(
            painter = painterResource(R.drawable.backArrow),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clip(AppShapes.pillShape)
                .clickable(onClick = onBackClicked)
                .padding(Dimensions.size6)
        )
    }
}

@Composable
fun quickPlayScreen(
    uiState: EurojackpotLobbyUiState,
    onQuickPlayConsecutiveDrawsValueClicked: (String) -> Unit
) {
    // The state and callback are forwarded unchanged.
    quickPlayContent(uiState, onQuickPlayConsecutiveDrawsValueClicked)
}
