package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object AuthHeaderFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(p1: Pair<String, String>): CharSequence {
        // No escaping is applied, e.g. ("h", "a=b") yields h=a=b.
        return "${p1.first}=${p1.second}"
    }
}
