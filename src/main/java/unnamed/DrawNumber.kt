package unnamed

/** One ball of a draw's result: its value, how it shows (a bonus is SPECIAL) and, for a separator, its colour. */
data class DrawNumber(
    val value: String?,
    val state: DrawNumberState = DrawNumberState.DEFAULT,
    val color: Int? = null,
)

enum class DrawNumberState { DEFAULT, SELECTED, SPECIAL }
