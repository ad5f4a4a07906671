/*
 * Lists the loyalty game kinds, each tied to a string resource id from ResourceIds that the UI
 * shows as its label.
 */
package unnamed

import androidx.annotation.StringRes

enum class LoyaltyGameType(@StringRes val textRes: Int) {
    FUN_WHEEL(ResourceIds.funWheel),
    DRAWS(ResourceIds.draws),
    WELCOME_GIFT(ResourceIds.welcomeGift),
    AD_HOC_CRM(ResourceIds.adHocCrm),
    MISSIONS(ResourceIds.missions),
    PNG(ResourceIds.png),
    PLAY_AND_GET(ResourceIds.playAndGet),
    DAILY_REWARDS(ResourceIds.dailyRewards)
}
