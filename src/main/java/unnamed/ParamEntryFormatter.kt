package unnamed

/**
 * Joins key and value with '=' and no escaping, so ("q", "x") gives "q=x".
 */
object ParamEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
