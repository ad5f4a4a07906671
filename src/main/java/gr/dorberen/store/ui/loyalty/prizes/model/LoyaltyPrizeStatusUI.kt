/*
 * Defines three loyalty prize states shown in the UI, each bundling the string and drawable
 * resources that describe it: a section title, the label for its date, a status icon and status
 * text. @Keep stops code shrinking from removing or renaming the enum.
 */
package gr.dorberen.store.ui.loyalty.prizes.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import unnamed.R

@Keep
enum class LoyaltyPrizeStatusUI(
    @StringRes val sectionTitleRes: Int,
    @StringRes val dateText: Int,
    @DrawableRes val statusIconRes: Int,
    @StringRes val statusText: Int,
) {
    ACTIVE_STATUS(
        sectionTitleRes = R.string.loyaltyPrizeSectionActive,
        dateText = R.string.loyaltyPrizeDateActive,
        statusIconRes = R.drawable.icLoyaltyPrizeActive,
        statusText = R.string.loyaltyPrizeStatusActive,
    ),
    REDEEMED_STATUS(
        sectionTitleRes = R.string.loyaltyPrizeSectionRedeemed,
        dateText = R.string.loyaltyPrizeDateRedeemed,
        statusIconRes = R.drawable.icLoyaltyPrizeRedeemed,
        statusText = R.string.loyaltyPrizeStatusRedeemed
    ),
    EXPIRED_STATUS(
        sectionTitleRes = R.string.loyaltyPrizeSectionExpired,
        dateText = R.string.loyaltyPrizeDateExpired,
        statusIconRes = R.drawable.icLoyaltyPrizeExpired,
        statusText = R.string.loyaltyPrizeStatusExpired
    ),
}
