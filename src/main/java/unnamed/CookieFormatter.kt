package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object CookieFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // No escaping is applied, e.g. ("a", "x;y") yields a=x;y.
        return "${entry.first}=${entry.second}"
    }
}
