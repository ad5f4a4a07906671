package unnamed

/** Formats a key/value pair as `name=value`. */
object AcceptFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("a", "b") yields a=b.
        return "${entry.first}=${entry.second}"
    }
}
