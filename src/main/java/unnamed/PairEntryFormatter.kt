package unnamed

/**
 * Joins key and value with '=' and no escaping, so ("a", "1") gives "a=1".
 */
object PairEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
