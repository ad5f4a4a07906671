/*
 * Returns first=second for a pair; (a, ) gives a= when second is empty.
 */
package unnamed

object LinkEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
