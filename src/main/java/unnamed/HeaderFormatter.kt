package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object HeaderFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(p1: Pair<String, String>): CharSequence {
        // No escaping is applied, e.g. ("k", "a=b") yields k=a=b.
        return "${p1.first}=${p1.second}"
    }
}
