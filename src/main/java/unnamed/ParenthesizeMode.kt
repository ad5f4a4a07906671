package unnamed

/**
 * Decides whether an argument list is written in parentheses,
 * and whether that also holds when the list is empty.
 */
enum class ParenthesizeMode(
    val parenthesize: Boolean = false,
    val parenthesizeWhenEmpty: Boolean = false,
) {
    NO_ARGUMENTS,

    /**
     * Parenthesized only when the list has arguments.
     */
    UNLESS_EMPTY(true),

    ALWAYS_PARENTHESIZED(true, true),
}
