package gr.dorberen.store.ui.loyalty.prizes.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import unnamed.Drawables
import unnamed.Strings

@Keep
enum class LoyaltyPrizeStatusUI(
    @StringRes val sectionTitleRes: Int,
    @StringRes val dateText: Int,
    @DrawableRes val statusIconRes: Int,
    @StringRes val statusText: Int,
) {
    /**
     * Declaration order fixes ordinal and entries order, so reordering changes anything relying on
     * them.
     */
    ACTIVE_STATUS(
        sectionTitleRes = Strings.loyaltyPrizeSectionActive,
        dateText = Strings.loyaltyPrizeDateActive,
        statusIconRes = Drawables.icLoyaltyPrizeActive,
        statusText = Strings.loyaltyPrizeStatusActive,
    ),
    REDEEMED_STATUS(
        sectionTitleRes = Strings.loyaltyPrizeSectionRedeemed,
        dateText = Strings.loyaltyPrizeDateRedeemed,
        statusIconRes = Drawables.icLoyaltyPrizeRedeemed,
        statusText = Strings.loyaltyPrizeStatusRedeemed
    ),
    EXPIRED_STATUS(
        sectionTitleRes = Strings.loyaltyPrizeSectionExpired,
        dateText = Strings.loyaltyPrizeDateExpired,
        statusIconRes = Drawables.icLoyaltyPrizeExpired,
        statusText = Strings.loyaltyPrizeStatusExpired
    ),
}
