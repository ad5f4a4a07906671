/*
 * Converts a pair to name=value text: (q, live) becomes q=live.
 */
package unnamed

object QueryEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
