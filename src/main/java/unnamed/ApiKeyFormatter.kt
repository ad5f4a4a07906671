package unnamed

/** Formats a key/value pair as `name=value`. */
object ApiKeyFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("k", "3") yields k=3.
        return "${entry.first}=${entry.second}"
    }
}
