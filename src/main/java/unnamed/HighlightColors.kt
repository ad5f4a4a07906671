package unnamed

/** The text appearances highlightText gives a highlighted value. */
object HighlightColors {
    val DEFAULT = R.style.HighlightedValue
}
