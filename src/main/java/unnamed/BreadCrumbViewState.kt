package unnamed

/**
 * Groups breadcrumb, tournament and loading state with the callbacks that request or select
 * entries.
 */
class BreadCrumbViewState(
    val breadCrumbState: aS4<SportType?>,
    val tournamentEvents: aS4<TournamentsPgEventUiState?>,
    val loadingState: aS4<LoadState2>,
    val getPgTournamentDropDownEvents: (String) -> Unit,
    val getPgDrillDownNodes: (String) -> Unit,
    val currentBreadCrumbModel: aS4<BreadCrumbModel?>,
    val onItemSelected: (BreadCrumbModel) -> Unit
)
