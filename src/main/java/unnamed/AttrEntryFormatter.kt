/*
 * Formats a pair as first=second; neither side is escaped.
 */
package unnamed

object AttrEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
