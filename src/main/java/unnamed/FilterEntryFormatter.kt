package unnamed

/**
 * Joins key and value with '=' and no escaping, so ("f", "1") gives "f=1".
 */
object FilterEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(p1: Pair<String, String>): CharSequence = "${p1.first}=${p1.second}"
}
