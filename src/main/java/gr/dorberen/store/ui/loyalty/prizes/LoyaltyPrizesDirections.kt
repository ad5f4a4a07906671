package gr.dorberen.store.ui.loyalty.prizes

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizeUiItem
import unnamed.R

/** The loyalty prizes' actions (Safe Args): a prize's details (its "prize" argument) and the filters. */
class LoyaltyPrizesDirections private constructor() {
    companion object {
        fun actionToPrizeDetails(prize: LoyaltyPrizeUiItem): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.action_loyaltyPrizes_to_prizeDetails
            override val arguments = bundleOf("prize" to prize)
        }

        fun actionToFilters(): NavDirections = ActionOnlyNavDirections(R.id.action_loyaltyPrizes_to_filters)
    }
}
