package gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog

import unnamed.CompetitionPageData
import unnamed.LoadingState

/** The competition dialog's state: how its drill-down level loads, and that level's node with its rows. */
data class CompetitionDialogUiState(
    val loadingState: LoadingState = LoadingState.Idle,
    val selectedModel: CompetitionPageData? = null,
)
