/*
 * Forwards a path to SportScreenViewModel.getRegionFlagUrl and returns that result.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

class RegionFlagUrlMapper(private val model: SportScreenViewModel)
{
    fun getRegionFlagUrl(path : String) = model.getRegionFlagUrl(path)
}
