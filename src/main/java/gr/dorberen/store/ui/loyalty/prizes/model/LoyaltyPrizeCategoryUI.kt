/*
 * Lists the loyalty prize categories shown in the UI, each with the string resource for its label;
 * @Keep stops code shrinking from removing or renaming it.
 */
package gr.dorberen.store.ui.loyalty.prizes.model

import androidx.annotation.Keep
import unnamed.R

@Keep
enum class LoyaltyPrizeCategoryUI(val textRes: Int) {
    FUN_WHEEL(textRes = R.string.loyaltyPrizeCategoryFunWheel),
    DRAWS(textRes = R.string.loyaltyPrizeCategoryDraws),
    PLAY_AND_GET(textRes = R.string.loyaltyPrizeCategoryPlayAndGet),
    WELCOME_GIFT(textRes = R.string.loyaltyPrizeCategoryWelcomeGift),
    AD_HOC_CRM(textRes = R.string.loyaltyPrizeCategoryAdHocCrm),
    MISSIONS(textRes = R.string.loyaltyPrizeCategoryMissions),
}
