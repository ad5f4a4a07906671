package unnamed

/**
 * Joins key and value with '=' and no escaping, so ("id", "7") gives "id=7".
 */
object HeaderEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(p1: Pair<String, String>): CharSequence = "${p1.first}=${p1.second}"
}
