package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object PathParamFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("id", "7") yields id=7.
        return "${entry.first}=${entry.second}"
    }
}
