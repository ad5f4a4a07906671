package unnamed

/**
 * Joins key and value with '=' and no escaping, so ("n", "5") gives "n=5".
 */
object ArgEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(p1: Pair<String, String>): CharSequence = "${p1.first}=${p1.second}"
}
