package unnamed

/** The leaderboards' categories (their tabs): the current month's, all time, the previous ones, the top winners. */
enum class LeaderboardCategory { CURRENT, ALL_TIME, PREVIOUS_LEADERBOARDS, TOP_WINNERS }
