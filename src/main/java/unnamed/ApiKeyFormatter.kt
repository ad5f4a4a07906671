package unnamed

/** Formats a key/value pair as `name=value`. */
object ApiKeyFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(p1: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("k", "3") yields k=3.
        return "${p1.first}=${p1.second}"
    }
}
