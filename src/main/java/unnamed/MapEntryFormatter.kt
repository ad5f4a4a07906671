package unnamed

/**
 * Formats a key/value pair as `key=value`.
 */
object MapEntryFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // Neither part is escaped, so ("a", "b=c") yields a=b=c.
        return "${entry.first}=${entry.second}"
    }
}
