/*
 * Groups read-only state flows with the callbacks that request tournament dropdown events or
 * drill-down nodes by string key and report the selected page.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

class BreadCrumbViewState(
    val breadCrumbState: StateFlow<BreadCrumbType?>,
    val tournamentEvents: StateFlow<TournamentsPgEventUiModels>,
    val loadingState: StateFlow<LoadingState>,
    val getPgTournamentDropDownEvents: (String) -> Unit,
    val getPgDrillDownNodes: (String) -> Unit,
    val currentBreadCrumbModel: StateFlow<CompetitionPageData>,
    val onItemSelected: (CompetitionPageData) -> Unit
)
