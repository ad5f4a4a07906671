/*
 * Renders a String pair as first=second; an empty side stays empty.
 */
package unnamed

object FieldEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
