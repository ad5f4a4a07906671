/*
 * Formats a pair as first=second: (mode, dark) gives mode=dark.
 */
package unnamed

object PropertyEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
