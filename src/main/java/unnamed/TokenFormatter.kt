package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object TokenFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // No escaping is applied, e.g. ("t", "a=b") yields t=a=b.
        return "${entry.first}=${entry.second}"
    }
}
