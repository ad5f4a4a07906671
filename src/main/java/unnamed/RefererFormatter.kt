package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object RefererFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // No escaping is applied, e.g. ("r", "a&b") yields r=a&b.
        return "${entry.first}=${entry.second}"
    }
}
