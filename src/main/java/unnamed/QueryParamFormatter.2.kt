package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object QueryParamFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("page", "2") yields page=2.
        return "${entry.first}=${entry.second}"
    }
}
