package unnamed

/**
 * Formats a key/value pair as `key=value`.
 */
object MapEntryFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(p1: Pair<String, String>): CharSequence {
        // Neither part is escaped, so ("a", "b=c") yields a=b=c.
        return "${p1.first}=${p1.second}"
    }
}
