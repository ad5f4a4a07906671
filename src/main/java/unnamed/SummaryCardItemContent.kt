/*
 * Shows the bet lock empty content for the given wording model as a lazy list item, padded 16 dp
 * horizontally and 8 dp vertically.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope

private class SummaryCardItemContent(private val wording: BetLockWordingModel) {
    @Composable
    fun LazyItemScope.Content() {
        MyBetsBetLockEmptyContent(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            betLockWordingModel = wording
        )
    }
}
