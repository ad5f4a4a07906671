/*
 * Shows the bet lock message as a lazy list item, using the toggle text of the given wording
 * model.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

private class BetsProgressItemContent(private val wording: BetLockWordingModel) {
    @Composable
    fun LazyItemScope.Content() {
        MyBetsBetLockMessage(
            text = wording.toggleMessage
        )
    }
}
