/*
 * Renders the competitions page inside a lazy list item. The loading state and page data are read
 * from the SportUiState holder through getSportScreenState each time renderItem composes. Region
 * and competition navigation go to the caller's callbacks, while checkbox changes and flag URL
 * lookups are bound to SportScreenViewModel methods.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.SportUiState
import unnamed.showCompetitionsPage

private class SportItemContent(
    private val model: SportScreenViewModel,
    private val onRegionSelected: (String) -> Unit,
    private val onCompetitionSelected: (String, String?) -> Unit,
    private val state: State<SportUiState>
)
{
    @Composable
    fun renderItem(item: LazyItemScope)
    {
        val loadingState = state.getSportScreenState().competitionPageLoadingState
        val competitionPageData = state.getSportScreenState().competitionPageData

        showCompetitionsPage(
            competitionPageData =
                competitionPageData,
            loadingState = loadingState,
            onRegionSelected = onRegionSelected,
            onCompetitionSelected = onCompetitionSelected,
            onRegionChecked = model::selectRegion,
            onCompetitionChecked = model::selectCompetition,
            getRegionFlagUrl = model::getRegionFlagUrl
        )
    }

}
