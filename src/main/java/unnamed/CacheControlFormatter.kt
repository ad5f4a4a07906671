package unnamed

/** Formats a key/value pair as `name=value`. */
object CacheControlFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("n", "5") yields n=5.
        return "${entry.first}=${entry.second}"
    }
}
