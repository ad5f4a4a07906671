/*
 * Concatenates first, an equals sign and second: (k, v) becomes k=v.
 */
package unnamed

object ItemEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
