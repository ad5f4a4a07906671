package gr.dorberen.store.ui.loyalty.prizes.model

import androidx.annotation.Keep
import unnamed.Strings

@Keep
enum class LoyaltyPrizeCategoryUI(val textRes: Int) {
    FUN_WHEEL(textRes = Strings.loyaltyPrizeCategoryFunWheel),
    DRAWS(textRes = Strings.loyaltyPrizeCategoryDraws),
    PLAY_AND_GET(textRes = Strings.loyaltyPrizeCategoryPlayAndGet),
    WELCOME_GIFT(textRes = Strings.loyaltyPrizeCategoryWelcomeGift),
    AD_HOC_CRM(textRes = Strings.loyaltyPrizeCategoryAdHocCrm),
    MISSIONS(textRes = Strings.loyaltyPrizeCategoryMissions),
}
