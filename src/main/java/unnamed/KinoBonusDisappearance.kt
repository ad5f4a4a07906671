/*
 * Bonus value, number order and millisecond timing, each nullable.
 */
package unnamed

data class KinoBonusDisappearance(
    val bonus: Int?,
    val disappearanceNumbersOrder: List<Int>?,
    val disappearanceMs: Int?,
)
