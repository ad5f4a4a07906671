package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object FormFieldFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(p1: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("q", "1") yields q=1.
        return "${p1.first}=${p1.second}"
    }
}
