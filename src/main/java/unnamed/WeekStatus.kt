package unnamed

/** A week of a loyalty tier's streak: completed or not (LoyaltyStateMapper.buildWeekStatuses). */
enum class WeekStatus { COMPLETED, NOT_COMPLETED }
