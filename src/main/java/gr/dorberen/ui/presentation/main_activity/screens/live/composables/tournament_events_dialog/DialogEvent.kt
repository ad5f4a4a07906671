/*
 * Requests the dialog sends to its ViewModel: load a sport, set one expand flag, pass the selected
 * event, sport name and close callback, or drop subscriptions.
 */
package gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog

sealed class DialogEvent {
    data class FetchData(val sportId: String) : DialogEvent()
    data class UpdateExpandedMap(val key: String, val value: Boolean) : DialogEvent()
    data class InitializeValues(val eventId: String, val sportName: String, val navigateUp: () -> Unit) : DialogEvent()
    data object UnsubscribeEvents : DialogEvent()
}
