package unnamed

/**
 * Joins key and value with '=' and no escaping, so ("k", "1") gives "k=1".
 */
object KeyEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(p1: Pair<String, String>): CharSequence = "${p1.first}=${p1.second}"
}
