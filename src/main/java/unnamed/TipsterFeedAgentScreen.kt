/*
 * Lists the tipster feed agent's hot bets in a lazy column with small padding and spacing. When
 * the list is empty, it shows one message item instead.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun TipsterFeedAgentScreen(
    uiState: TipsterFeedAgentUiState,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        contentPadding = PaddingValues(all = Dimensions.size2),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2)
    ) {
        populateFeedList(
            uiState,
            this
        )
    }
}

/**
 * Adds the feed items into the LazyColumn's scope, which is passed explicitly rather than used as
 * a receiver.
 */
private fun populateFeedList(uiState: TipsterFeedAgentUiState, lazyListScope: LazyListScope) {

    with(uiState) {
        // This reads hotBets.value while the LazyColumn content is being built, so the list
        // reflects the value at that moment. An empty list produces a single no-bets message
        // instead of rows.
        if (hotBets.value.isEmpty()) {
            lazyListScope.item { TipsterFeedTipsterEmptyMessage(R.string.tipster_feed_no_bets) }
        } else {
            lazyListScope.items(hotBets.value) { TipsterAgentHotBetItem(it) }
        }
    }
}
