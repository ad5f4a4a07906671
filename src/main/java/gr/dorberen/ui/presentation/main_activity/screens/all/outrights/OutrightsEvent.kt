/*
 * Lists every action an outrights screen can send to its handler; being sealed, a when over it can
 * cover all cases without an else branch.
 */
package gr.dorberen.ui.presentation.main_activity.screens.all.outrights

sealed class OutrightsEvent {

    data class OnVisibilityChanged(
        val toExpand: Boolean,
    ) : OutrightsEvent()

    data object FetchData : OutrightsEvent()

    data object UnsubscribeEvents : OutrightsEvent()

    data class OnOutrightEventVisibilityChanged(val eventId: String) : OutrightsEvent()

    data class OnOutrightMarketVisibilityChanged(val marketId: String) : OutrightsEvent()

    /**
     * Any of the three ids may be null, so a handler has to cope with each being absent.
     */
    data class DeeplinkHandleEvent(val sportId: String?, val eventId: String?, val marketId: String?) : OutrightsEvent()

    data class OnSelectedSportChip(val selectedSportChipId: String) : OutrightsEvent()

}
