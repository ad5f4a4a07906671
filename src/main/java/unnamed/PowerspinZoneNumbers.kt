/*
 * Fixed top-level number lists and a label-to-key map; nothing here is computed or validated.
 */
package unnamed

/**
 * Float amounts in ascending order, from 0.5 to 500.
 */
val betAmounts = listOf(0.5f, 1f, 2f, 3f, 5f, 10f, 15f, 20f, 25f, 30f, 40f, 50f, 100f, 200f, 500f)

val multipliers = listOf(2, 3, 4, 5, 10, 20, 50, 100, 200, 400)

val divisors = listOf(1, 2, 3, 4, 6, 8, 12)

val symbolIds = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24)

val pickCounts = listOf(2, 5, 6, 7, 10, 15, 20, 21)

/**
 * colorIds and numberIds each hold eight values from symbolIds and share none.
 */
val colorIds = listOf(3, 4, 12, 13, 17, 18, 19, 23)

val numberIds = listOf(1, 8, 9, 11, 14, 16, 22, 24)

// Map of play labels to keys
val playLabels = mapOf(
    "Play Number" to 1,
    "Play Symbol" to 9,
    "Play Color Red" to 12,
    "Play Color Green" to 13,
    "Play Color Blue" to 14,
    "Play Under" to 26,
    "Play Over" to 27
)
