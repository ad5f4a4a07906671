package unnamed

/**
 * The Kino coupon's fixed rules: the pick counts that C2W applies to, and the stake multipliers a
 * coupon of each type offers (the first is a new coupon's, the last the highest).
 */
object KinoRules {
    /** Pick counts and system sizes C2W applies to. */
    fun range(): IntRange = 2..9

    fun normalMultipliers(): List<Int> = (1..10).toList()

    fun parityMultipliers(): List<Int> = (1..10).toList()

    fun columnMultipliers(): List<Int> = (1..10).toList()

    /** The stake of one column at that multiplier: a column costs 0.5 (KinoBet's cost). */
    fun wageForMultiplier(multiplier: Int): Double = multiplier * 0.5
}
