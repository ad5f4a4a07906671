package unnamed

/** Formats a key/value pair as `name=value`. */
object OriginFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(p1: Pair<String, String>): CharSequence {
        // No escaping is applied, e.g. ("o", "a=b") yields o=a=b.
        return "${p1.first}=${p1.second}"
    }
}
