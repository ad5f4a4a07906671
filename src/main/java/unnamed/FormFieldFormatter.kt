package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object FormFieldFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("q", "1") yields q=1.
        return "${entry.first}=${entry.second}"
    }
}
