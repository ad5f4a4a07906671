/*
 * Forwards each region string it receives to the view model's onRegionChecked, so it can serve as
 * a (String) -> Unit callback.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

internal class RegionCheckedHandler(
    private val viewModel: SportScreenViewModel
) : (String) -> Unit {

    fun selectRegion(region: String) {
        viewModel.onRegionChecked(region)
    }

    override fun invoke(region: String) {
        selectRegion(region)
    }
}
