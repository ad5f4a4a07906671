package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object CookieFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(p1: Pair<String, String>): CharSequence {
        // No escaping is applied, e.g. ("a", "x;y") yields a=x;y.
        return "${p1.first}=${p1.second}"
    }
}
