/*
 * Exposes the translation store's CMS market lookup as a (String) -> String function keyed by
 * market id.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import unnamed.SportsTranslationStore

internal class CmsTranslationsResolver(
    private val translations: SportsTranslationStore
) : (String) -> String {
    override fun invoke(marketId: String) = translations.getCmsMarketTranslations(marketId)
}
