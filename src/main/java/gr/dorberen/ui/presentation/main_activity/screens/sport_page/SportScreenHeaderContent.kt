/*
 * Renders a lazy-list item that shows the no-results message. The message is the localized string
 * resource, centered, drawn in the theme's generic text color and laid out with the modifier from
 * getPlaceholderModifier. It reads no view model state, so its output depends only on the theme
 * and the resources.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.GeneralTheme
import unnamed.NoResultsMessage
import unnamed.R
import unnamed.TextAlignmentHelper

internal class SportScreenHeaderContent(
    private val theme: GeneralTheme
) {

    @Composable
    fun renderHeader(scope: LazyItemScope) {
        val text = androidx.compose.ui.res.stringResource(R.string.no_results_message)
        val alignment = TextAlignmentHelper.Center
        NoResultsMessage(
            modifier = getPlaceholderModifier(),
            text = text,
            textColor = theme.getGenericTextColor(),
            horizontalAlignment = alignment
        )
    }
}
