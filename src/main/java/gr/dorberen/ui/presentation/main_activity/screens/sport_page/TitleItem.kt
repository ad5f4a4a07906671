/*
 * Draws a no-results message in a lazy list item, using the placeholder modifier and the theme's
 * generic text colour.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import unnamed.GeneralTheme

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class TitleItem(
    private val theme: GeneralTheme
) {
    @Composable
    fun LazyItemScope.renderTitle() {
        NoResultsMessage(modifier = getPlaceholderModifier(), textColor = theme.genericTextColor)
    }
}
