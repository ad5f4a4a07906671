package unnamed

/**
 * Joins key and value with '=' and no escaping, so ("i", "0") gives "i=0".
 */
object ItemEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(p1: Pair<String, String>): CharSequence = "${p1.first}=${p1.second}"
}
