/*
 * Events from the competition dialog; FetchData asks for data at one breadcrumb level.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog

import unnamed.BreadCrumbType

sealed class DialogEvent {
    data class FetchData(val tournamentId: String, val regionId: String, val type: BreadCrumbType) : DialogEvent()
}
