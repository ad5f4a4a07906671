package unnamed

/**
 * The board betType codes of a Kino wager. Bonus is 2 (25 is bonus with C2W, 24 C2W alone).
 */
enum class KinoBetType(val code: Int) {
    KINO_NORMAL_BET(1),
    KINO_BONUS_BET(2),
    KINO_PARITY_ODDS_BET(3),
    KINO_PARITY_EVENS_BET(4),
    KINO_PARITY_DRAWS_BET(5),
    KINO_COLUMNS_BET(6),
}
