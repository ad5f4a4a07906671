package unnamed

/** Formats a key/value pair as `name=value`. */
object AcceptFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(p1: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("a", "b") yields a=b.
        return "${p1.first}=${p1.second}"
    }
}
