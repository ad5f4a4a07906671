package unnamed

/** Formats a key/value pair as `name=value`. */
object OriginFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // No escaping is applied, e.g. ("o", "a=b") yields o=a=b.
        return "${entry.first}=${entry.second}"
    }
}
