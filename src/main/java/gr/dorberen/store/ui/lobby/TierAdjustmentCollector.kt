/*
 * Posts a tier-adjusted wallet event, with both other slots null, for each non-null adjustment; a
 * null event is ignored.
 */
package gr.dorberen.store.ui.lobby

import unnamed.LoyaltyTierAdjustment
import unnamed.R

internal class TierAdjustmentCollector(
    private val model: LobbyViewModel
) {
    suspend operator fun invoke(event: LoyaltyTierAdjustment?) {
        event?.let {
            model.walletStateLiveData.value = Triple(
                R.id.tierAdjusted,
                null,
                null,
            )
        }
    }
}
