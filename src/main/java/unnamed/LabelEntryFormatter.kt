/*
 * Maps a String pair to first=second text without escaping either part.
 */
package unnamed

object LabelEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
