/*
 * Does the same delegation as RegionFlagUrlMapper, passing the path directly to getRegionFlagUrl.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

class RegionFlagUrlRef(private val model: SportScreenViewModel)
{
    fun getRegionFlagUrl(path : String) = model.getRegionFlagUrl(path)
}
