package unnamed

/** Formats a key/value pair as `name=value`. */
object TimeZoneFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("z", "1") yields z=1.
        return "${entry.first}=${entry.second}"
    }
}
