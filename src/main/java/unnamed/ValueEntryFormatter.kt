/*
 * Renders a pair as first=second, e.g. (odds, 2.5) gives odds=2.5.
 */
package unnamed

object ValueEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
