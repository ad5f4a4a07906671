/*
 * Resolves a region string to its flag URL by asking the view model's getRegionFlagUrl.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

internal class RegionFlagUrlLookup(
    private val viewModel: SportScreenViewModel
) : (String) -> String {

    override fun invoke(region: String): String {
        return viewModel.getRegionFlagUrl(region)
    }
}
