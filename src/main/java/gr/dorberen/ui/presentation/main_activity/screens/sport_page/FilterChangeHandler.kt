/*
 * Forwards the Boolean index and the competition name to the sport screen view model as a
 * FilterChanged event.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

internal class FilterChangeHandler(
    private val model: SportScreenViewModel
) {
    fun onFilterChanged(index: Boolean, competition: String) {
        model.handleEvent(SportScreenEvent.FilterChanged(index, competition))
    }
}
