/*
 * Wraps the list of prize sections; sections defaults to null, not empty.
 */
package gr.dorberen.store.ui.loyalty.prizes.model

import androidx.annotation.Keep

@Keep
data class LoyaltyPrizesUiItem(
    val sections: List<LoyaltyPrizesSectionUiItem>? = null
)
