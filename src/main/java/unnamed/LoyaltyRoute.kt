package unnamed

/**
 * route is the navigation key and must be unique per object; icon defaults to 0 and analytics to
 * null when a screen passes neither.
 */
sealed class LoyaltyRoute(val route: String, val titleRes: Int, val icon: Int = 0, val analytics: AnalyticsEvent? = null) {

    data object Lobby : LoyaltyRoute("LoyaltyLobbyRoute", ResourceIds.loyaltyLobbyTitle)
    /**
     * Shares Lobby's title but needs its own route string, since the graph and its start screen
     * are separate destinations.
     */
    data object LobbyNavGraph : LoyaltyRoute("LoyaltyLobbyNavGraphRoute", ResourceIds.loyaltyLobbyTitle)
    data object History : LoyaltyRoute("LoyaltyHistoryRoute", ResourceIds.loyaltyHistoryTitle, ColorTokens2.loyaltyHistoryIcon, RewardsCategory())
    data object Missions : LoyaltyRoute("LoyaltyMissionsRoute", ResourceIds.loyaltyMissionsTitle, ColorTokens2.loyaltyMissionsIcon, RewardsMissionsItem())
    data object DailyReward : LoyaltyRoute("LoyaltyDailyRewardsRoute", ResourceIds.loyaltyDailyRewardsTitle, ColorTokens2.loyaltyDailyRewardsIcon, analytics = DailyRewardsEvent())
    data object MyRewards : LoyaltyRoute("LoyaltyMyRewardsRoute", ResourceIds.loyaltyMyRewardsTitle, ColorTokens2.loyaltyMyRewardsIcon, analytics = MyRewardsEvent())
    data object MyVouchers : LoyaltyRoute("LoyaltyMyVoucherRoute", ResourceIds.loyaltyMyVouchersTitle)
    data object Settings : LoyaltyRoute("LoyaltySettingsRoute", ResourceIds.loyaltySettingsTitle, ColorTokens2.loyaltySettingsIcon, RewardsScreen())
    data object Tiers : LoyaltyRoute("LoyaltyTiersRoute", ResourceIds.loyaltyTiersTitle, analytics = RewardsTiersItem())
    data object DrawsLobby : LoyaltyRoute("LoyaltyDrawsLobbyRoute", ResourceIds.loyaltyDrawsTitle, ColorTokens2.loyaltyDrawsIcon)
    data object DrawsActiveDetails : LoyaltyRoute("LoyaltyDrawsActiveDetailsRoute", ResourceIds.loyaltyDrawsTitle, ColorTokens2.loyaltyDrawsIcon)
    data object DrawsInactiveDetails : LoyaltyRoute("LoyaltyDrawsInactiveDetailsRoute", ResourceIds.loyaltyDrawsTitle, ColorTokens2.loyaltyDrawsIcon)
    data object DrawsNavGraph : LoyaltyRoute("LoyaltyDrawsNavGraphRoute", ResourceIds.loyaltyDrawsTitle, ColorTokens2.loyaltyDrawsIcon, DrawsNavGraphEvent())
    data object AboutLobby : LoyaltyRoute("LoyaltyAboutLobbyRoute", ResourceIds.loyaltyAboutTitle, ColorTokens2.loyaltyAboutIcon)
    data object AboutDetails : LoyaltyRoute("LoyaltyAboutDetailsRoute", ResourceIds.loyaltyAboutTitle, ColorTokens2.loyaltyAboutIcon)
    /**
     * The {page} placeholder is a path argument, so callers must substitute it before navigating.
     */
    data object AboutNavGraph : LoyaltyRoute("LoyaltyAboutNavGraphRoute/{page}", ResourceIds.loyaltyAboutTitle, ColorTokens2.loyaltyAboutIcon, RewardsDestination())
}
