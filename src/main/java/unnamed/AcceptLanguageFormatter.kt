package unnamed

/** Formats a key/value pair as `name=value`. */
object AcceptLanguageFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("l", "m") yields l=m.
        return "${entry.first}=${entry.second}"
    }
}
