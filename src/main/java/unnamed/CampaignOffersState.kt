package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.CommunicationPref

/**
 * Tri-state for campaign offers based on the CAMPAIGN_OFFERS category:
 * - true  → at least one CAMPAIGN_OFFERS preference is selected
 * - false → CAMPAIGN_OFFERS preferences exist but none are selected
 * - null  → no CAMPAIGN_OFFERS preferences available
 */
public class CampaignOffersState(
    private val useCase: CachedCommunicationPrefsUseCase,
) {
    public fun hasSelectedCampaignOffers(): Boolean? {
        val prefs: List<CommunicationPref>? = useCase.getCommunicationPrefs()?.toList()
        if (prefs.isNullOrEmpty()) return null
        // Entries with a null messageType are ignored, even when their category matches.
        val campaignPrefs = prefs.filter { it.messageType != null }.filter { it.category == "CAMPAIGN_OFFERS" }
        // A null selected counts as not selected.
        return if (campaignPrefs.isEmpty()) null else campaignPrefs.any { it.selected == true }
    }
}
