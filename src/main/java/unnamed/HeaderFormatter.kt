package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object HeaderFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // No escaping is applied, e.g. ("k", "a=b") yields k=a=b.
        return "${entry.first}=${entry.second}"
    }
}
