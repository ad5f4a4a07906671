package unnamed

/**
 * Both values are fixed, so every instance reports the same screen and category.
 */
class RewardsScreen() : AnalyticsEvent(
    _screenName = "REWARDS",
    _screenCategories = "REWARDS_SETTINGS"
)
