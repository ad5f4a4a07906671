/*
 * Wraps the translation store as a (String) -> String function that returns the CMS market
 * translation for a market id.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import unnamed.SportsTranslationStore

internal class CmsTranslationsLookup(
    private val translations: SportsTranslationStore
) : (String) -> String {
    override fun invoke(marketId: String) = translations.getCmsMarketTranslations(marketId)
}
