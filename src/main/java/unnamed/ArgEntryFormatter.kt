/*
 * Joins a String pair with an equals sign: (a, b) gives a=b.
 */
package unnamed

object ArgEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
