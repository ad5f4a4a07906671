/*
 * Formats one pair as key=value, e.g. (lang, el) gives lang=el.
 */
package unnamed

object KeyEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
