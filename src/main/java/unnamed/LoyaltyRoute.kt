/*
 * Lists the loyalty section's navigation destinations as singleton route objects. Several share a
 * title and icon, like the Draws and About groups, so the route string alone tells destinations
 * apart.
 */
package unnamed

/**
 * Four routes keep the default icon 0, and eight keep analytics null.
 */
sealed class LoyaltyRoute(val route: String, val titleRes: Int, val icon: Int = 0, val analytics: AnalyticsEvent? = null) {

    data object LobbyRoute : LoyaltyRoute("LoyaltyLobbyRoute", ResourceIds.loyaltyLobbyTitle)
    /**
     * Shares LobbyRoute's title but needs its own route string, since the graph and its start screen
     * are separate destinations.
     */
    data object LobbyNavGraphRoute : LoyaltyRoute("LoyaltyLobbyNavGraphRoute", ResourceIds.loyaltyLobbyTitle)
    /**
     * The fourth positional argument is analytics; the event is built once, when the object
     * initializes.
     */
    data object HistoryRoute : LoyaltyRoute("LoyaltyHistoryRoute", ResourceIds.loyaltyHistoryTitle, ColorTokens2.loyaltyHistoryIcon, RewardsCategory())
    data object MissionsRoute : LoyaltyRoute("LoyaltyMissionsRoute", ResourceIds.loyaltyMissionsTitle, ColorTokens2.loyaltyMissionsIcon, RewardsMissionsItem())
    data object DailyRewardsRoute : LoyaltyRoute("LoyaltyDailyRewardsRoute", ResourceIds.loyaltyDailyRewardsTitle, ColorTokens2.loyaltyDailyRewardsIcon, analytics = DailyRewardsEvent())
    data object MyRewardsRoute : LoyaltyRoute("LoyaltyMyRewardsRoute", ResourceIds.loyaltyMyRewardsTitle, ColorTokens2.loyaltyMyRewardsIcon, analytics = MyRewardsEvent())
    /**
     * The route string uses MyVoucher, singular, unlike the object name.
     */
    data object MyVouchersRoute : LoyaltyRoute("LoyaltyMyVoucherRoute", ResourceIds.loyaltyMyVouchersTitle)
    data object SettingsRoute : LoyaltyRoute("LoyaltySettingsRoute", ResourceIds.loyaltySettingsTitle, ColorTokens2.loyaltySettingsIcon, RewardsScreen())
    /**
     * The named argument skips icon, so it stays 0.
     */
    data object TiersRoute : LoyaltyRoute("LoyaltyTiersRoute", ResourceIds.loyaltyTiersTitle, analytics = RewardsTiersItem())
    /**
     * Of the four Draws routes, only the nav-graph one carries analytics.
     */
    data object DrawsLobbyRoute : LoyaltyRoute("LoyaltyDrawsLobbyRoute", ResourceIds.loyaltyDrawsTitle, ColorTokens2.loyaltyDrawsIcon)
    data object DrawsActiveDetailsRoute : LoyaltyRoute("LoyaltyDrawsActiveDetailsRoute", ResourceIds.loyaltyDrawsTitle, ColorTokens2.loyaltyDrawsIcon)
    data object DrawsInactiveDetailsRoute : LoyaltyRoute("LoyaltyDrawsInactiveDetailsRoute", ResourceIds.loyaltyDrawsTitle, ColorTokens2.loyaltyDrawsIcon)
    data object DrawsNavGraphRoute : LoyaltyRoute("LoyaltyDrawsNavGraphRoute", ResourceIds.loyaltyDrawsTitle, ColorTokens2.loyaltyDrawsIcon, DrawsNavGraphEvent())
    data object AboutLobbyRoute : LoyaltyRoute("LoyaltyAboutLobbyRoute", ResourceIds.loyaltyAboutTitle, ColorTokens2.loyaltyAboutIcon)
    data object AboutDetails : LoyaltyRoute("LoyaltyAboutDetailsRoute", ResourceIds.loyaltyAboutTitle, ColorTokens2.loyaltyAboutIcon)
    /**
     * Only this route has a {page} placeholder, so navigating to it needs a page value in its
     * place.
     */
    data object AboutNavGraphRoute : LoyaltyRoute("LoyaltyAboutNavGraphRoute/{page}", ResourceIds.loyaltyAboutTitle, ColorTokens2.loyaltyAboutIcon, RewardsDestination())
}
