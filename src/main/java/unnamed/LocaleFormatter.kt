package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object LocaleFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("x", "y") yields x=y.
        return "${entry.first}=${entry.second}"
    }
}
