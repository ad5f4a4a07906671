package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object ContentTypeFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("c", "d") yields c=d.
        return "${entry.first}=${entry.second}"
    }
}
