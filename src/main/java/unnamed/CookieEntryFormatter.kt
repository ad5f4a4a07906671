package unnamed

/**
 * Joins key and value with '=' and no escaping, so ("sid", "1") gives "sid=1".
 */
object CookieEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(p1: Pair<String, String>): CharSequence = "${p1.first}=${p1.second}"
}
