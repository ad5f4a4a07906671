package gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog

sealed class DialogEvent {
    /**
     * The screen passes its current parent id as regionId.
     */
    data class FetchData(val tournamentId: String, val regionId: String, val type: SportType) : DialogEvent()
}
