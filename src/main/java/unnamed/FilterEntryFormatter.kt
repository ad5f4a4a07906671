/*
 * Turns a pair into a=b form, such as (sport, 1) giving sport=1.
 */
package unnamed

object FilterEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
