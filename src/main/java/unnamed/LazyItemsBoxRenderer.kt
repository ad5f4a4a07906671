/*
 * Renders one slip of a lazy list as a padded card. Its header is a text section whose click
 * passes the slip to the text action, its body is the slip's footer content, and its footer is a
 * row of three action buttons.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Renders the slip at the given index as a card with header, content and action buttons
class LazyItemsBoxRenderer(
    private val items: List<TipsterSlipUiItem>,
    private val textAction: (TipsterSlipUiItem) -> Unit,
    private val firstAction: (TipsterSlipUiItem) -> Unit,
    private val secondAction: (TipsterSlipUiItem) -> Unit,
    private val thirdAction: (TipsterSlipUiItem) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderItemWithBoxes(index: Int) {
        // An index outside items throws here.
        val slip = items[index]
        // Only the header callback is wrapped to bind the slip. The three footer actions are
        // passed through unchanged.
        SlipCardLayout(
            modifier =
                Modifier
                    .padding(vertical = Dimensions.size2, horizontal = Dimensions.size6),
            header = {
                ProfileTextSection(
                    slip = slip,
                    onTextClick = { textAction(slip) },
                ).renderTextSection()
            },
            body = {
                ProfileFooterContent(slip = slip).renderFooter()
            },
            footer = {
                ActionButtonsContent(
                    slip = slip,
                    onFirstAction = firstAction,
                    onSecondAction = secondAction,
                    onThirdAction = thirdAction,
                ).renderActionButtons()
            },
        )
    }
}
