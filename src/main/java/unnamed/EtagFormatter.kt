package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object EtagFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // No escaping is applied, e.g. ("e", "a=b") yields e=a=b.
        return "${entry.first}=${entry.second}"
    }
}
