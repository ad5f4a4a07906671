/*
 * Builds key=value from a pair: (n, 2) turns into n=2.
 */
package unnamed

object MetaEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
