package unnamed

/**
 * Joins key and value with '=' and no escaping, so ("page", "2") gives "page=2".
 */
object QueryEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(p1: Pair<String, String>): CharSequence = "${p1.first}=${p1.second}"
}
