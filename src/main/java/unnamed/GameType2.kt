package unnamed

/** The part of the game an event's clock counts (ClockInfo.type). */
enum class GameType2 {
    ALL,
    SET,
    INNINGS,
    PERIOD_1,
    PERIOD_2,
    PERIOD_3,
    PERIOD_4,
    QUARTER_1,
    QUARTER_2,
    QUARTER_3,
    QUARTER_4,
    FIRST_OVERTIME,
    SECOND_OVERTIME,
    SOCCER_OVERTIME,
    UNKNOWN,
}
