package unnamed

/**
 * Joins key and value with '=' and no escaping, so ("f", "x") gives "f=x".
 */
object FieldEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(p1: Pair<String, String>): CharSequence = "${p1.first}=${p1.second}"
}
