/*
 * Writes a pair as first=second, with no quoting or trimming applied.
 */
package unnamed

object HeaderEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
