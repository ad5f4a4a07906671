/*
 * Rebuilds the event's market state from a fresh event model, then filters or orders its market
 * groups by the user's favorite market ids. MarketGroupMapper does the mapping, given the current
 * state, the view model's strings, an exclusion predicate and a CMS translation lookup. The result
 * is returned to the caller and is not applied to the view model here.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import unnamed.EventUiModel
import unnamed.EventUiState
import unnamed.ListCategory
import unnamed.MarketGroup
import unnamed.MarketGroupMapper

internal class HandleSubscriptionStateCoroutine(
    private val viewModel: EventViewModel,
    private val eventUiModel: EventUiModel
) {
    suspend operator fun invoke(): EventUiState {
        val favorites: List<String> = viewModel.getFavoriteMarketIds()
        val event: EventUiState = MarketGroupMapper.updateEventMarketsState(
            state = viewModel.uiState.value,
            eventUiModel = eventUiModel,
            azMenuModelManager = viewModel.azMenuModelManager,
            strings = viewModel.resources.getStrings(),
            isExcluded = IsMarketExcludedPredicateB(viewModel.excludedMarketsUseCase),
            cmsTranslationsResolver = CmsTranslationsLookupB(viewModel.cmsManager)
        )
        // The favorites tab keeps only groups whose group code is a favorite id and flags each
        // one, for example favorites [A, C] over groups A, B, C keep A and C.
        if (viewModel.uiState.value.selectedMarketGroup.id == ListCategory.FAVORITE.id) {
            val favorties: List<MarketGroup> =
                event.marketGroups.filter { mG -> favorites.contains(mG.groupCodeAsId.value) }
            favorties.forEach { f -> f.isFavorite.value = true }
            return event.copy(
                marketGroups = favorties
            )
        } else {
            // Every other tab keeps all groups, ordered by sortFavoritesFirst.
            return event.copy(
                marketGroups = viewModel.sortFavoritesFirst(event.marketGroups, favorites)
            )
        }
    }
}
