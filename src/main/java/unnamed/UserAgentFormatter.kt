package unnamed

/** Formats a key/value pair as `name=value`. */
object UserAgentFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("u", "v") yields u=v.
        return "${entry.first}=${entry.second}"
    }
}
