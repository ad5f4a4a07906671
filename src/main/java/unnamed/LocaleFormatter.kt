package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object LocaleFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(p1: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("x", "y") yields x=y.
        return "${p1.first}=${p1.second}"
    }
}
