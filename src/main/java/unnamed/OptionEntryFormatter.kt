package unnamed

/**
 * Joins key and value with '=' and no escaping, so ("o", "2") gives "o=2".
 */
object OptionEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
