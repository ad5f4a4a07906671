/*
 * Produces key=value text from a pair, for example (id, 7) gives id=7.
 */
package unnamed

object CookieEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
