/*
 * Renders one slip of a lazy list as a padded card with no header. The body shows the slip's
 * footer section, and the footer shows an actions row with the favorites count and state. The
 * callbacks are wrapped into objects bound to the slip, and the third and fourth callbacks share
 * one object.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

// Renders the slip at the given index as a card without header and with the slip actions as footer
class LazyItemsHeaderRenderer(
    private val items: List<TipsterSlipUiItem>,
    private val firstAction: (TipsterSlipUiItem) -> Unit,
    private val secondAction: (TipsterSlipUiItem) -> Unit,
    private val thirdAction: (TipsterSlipUiItem) -> Unit,
    private val fourthAction: (TipsterSlipUiItem) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderItemWithHeader(index: Int) {
        val slip = items[index]
        // Each wrapper is remembered, keyed on the slip and its callbacks, so it is rebuilt only
        // when one of those changes. Favorite clicks go to the first wrapper, play-now clicks to
        // the second and likes-count clicks to the third.
        SlipCardLayout(
            modifier =
                Modifier
                    .padding(vertical = Dimensions.size2, horizontal = Dimensions.size6),
            body = {
                ProfileFooterSection(slip = slip).renderFooterSection()
            },
            footer = {
                val first = remember(firstAction, slip) { FirstHeaderAction(firstAction, slip) }
                val second = remember(secondAction, slip) { SecondHeaderAction(secondAction, slip) }
                val third = remember(slip, thirdAction, fourthAction) { ConditionalHeaderAction(slip, thirdAction, fourthAction) }
                TipsterSlipActionsItem(
                    favorites = slip.totalFavorites,
                    isFavorite = slip.isFavorite,
                    onFavoriteClicked = first::trigger,
                    onPlayNowClicked = second::trigger,
                    onNumberOfLikesSlipClicked = third::triggerIfPresent,
                )
            },
        )
    }
}
