/*
 * Joins pair.first and pair.second with '=': (x, y) yields x=y.
 */
package unnamed

object ExtraEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
