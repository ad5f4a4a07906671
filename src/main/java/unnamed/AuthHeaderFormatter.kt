package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object AuthHeaderFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // No escaping is applied, e.g. ("h", "a=b") yields h=a=b.
        return "${entry.first}=${entry.second}"
    }
}
