package unnamed

/**
 * How an outcome's description is laid out (OutcomeDescriptionText): as it comes (up to three
 * lines), on one line ending in an ellipsis, truncated in the middle, or as its name and its line.
 */
enum class TextAlignment {
    NONE,
    END,
    MIDDLE,
    CUSTOM_SHOWING_LINES,
}
