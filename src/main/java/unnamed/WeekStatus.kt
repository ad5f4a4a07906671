package unnamed

/** A week of a loyalty tier's streak: completed or not (LoyaltyStateMapper.buildWeekStatuses), with its icon in the streak row (LoyaltyOnFireStreakItem). */
enum class WeekStatus(val iconRes: Int) {
    COMPLETED(R.drawable.ic_streak_week_completed),
    NOT_COMPLETED(R.drawable.ic_streak_week_not_completed),
}
