/*
 * Looks up a region's flag URL by delegating to the sport screen view model.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

internal class RegionFlagUrlRef2(
    private val viewModel: SportScreenViewModel
) {
    fun regionFlagUrl(regionId: String): String {
        return viewModel.getRegionFlagUrl(regionId)
    }
}
