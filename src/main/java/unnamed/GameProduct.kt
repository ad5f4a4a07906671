package unnamed

/** The game a wallet transaction belongs to, by the product id the wallet service sends. */
enum class GameProduct(val value: String) {
    KINO("KINO"),
    POWERSPIN("POWERSPIN"),
    SPORTSBOOK("SPORTSBOOK"),
    EUROJACKPOT("EUROJACKPOT"),
    FIREBLAZE("FIREBLAZE"),
    UNKNOWN("UNKNOWN"),
}
