/*
 * Adapts a (competition id, Boolean) callback into a Boolean-only callback bound to one coupon's
 * competitionId.
 */
package gr.dorberen.ui.presentation.main_activity.screens.next_24h_coupon

import unnamed.CouponModel

internal class BetToggleCallback(
    private val onBetToggle: (String, Boolean) -> Unit,
    private val coupon: CouponModel
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        onBetToggle.invoke(coupon.competitionId, isChecked)
    }
}
