package gr.dorberen.ui.presentation.main_activity.screens.all

/**
 * Events that can be triggered by the user or by the system.
 */
sealed class AllScreenUiEvent {

    /**
     * Reloads all data of the screen.
     */
    data object LoadData : AllScreenUiEvent()

    /**
     * Expands or collapses the my coupons section.
     */
    data class MyCouponsExpanded(val isExpanded: Boolean) : AllScreenUiEvent()

    /**
     * Expands or collapses the view more state of the my coupons section.
     */
    data class MyCouponsViewMoreExpanded(val isExpanded: Boolean) : AllScreenUiEvent()

}
