package unnamed

/** Which match of an annotation's text in the whole text it applies to. */
sealed interface MatchOccurrence {
    data object FirstMatch : MatchOccurrence

    /** The match at zero-based [index]. */
    data class NthMatch(val index: Int) : MatchOccurrence
}
