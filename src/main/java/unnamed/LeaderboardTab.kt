package unnamed

/** The store's sections the sportsbook's menu opens in the store app. */
enum class LeaderboardTab { TIPSTERS, MISSIONS }
