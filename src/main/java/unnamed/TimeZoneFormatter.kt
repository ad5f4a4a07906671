package unnamed

/** Formats a key/value pair as `name=value`. */
object TimeZoneFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(p1: Pair<String, String>): CharSequence {
        // Parts are joined as given, e.g. ("z", "1") yields z=1.
        return "${p1.first}=${p1.second}"
    }
}
