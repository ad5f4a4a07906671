/*
 * Renders the populars quick links as a lazy list item from the view model's collected state.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import gr.dorberen.ui.presentation.main_activity.screens.populars.PopularsViewModel

internal class PopularsSection(
    private val popularsViewModel: PopularsViewModel,
    private val onQuickLinkClick: (quickLink: PopularsModel) -> Unit,
) {
    /**
     * This is a composable getter, so it is valid only during composition.
     */
    private val state @Composable get() = popularsViewModel.state.collectAsState()

    @Composable
    fun LazyItemScope.renderItem() {
        // Loading state and items come from the same state snapshot.
        val uiState by state
        Populars(
            loadingState = uiState.loadingState,
            items = uiState.populars,
            onPopularClickedAction = onQuickLinkClick
        )
    }
}
