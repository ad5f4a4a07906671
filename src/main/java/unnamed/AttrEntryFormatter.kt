package unnamed

/**
 * Joins key and value with '=' and no escaping, so ("k", "v") gives "k=v".
 */
object AttrEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(p1: Pair<String, String>): CharSequence = "${p1.first}=${p1.second}"
}
