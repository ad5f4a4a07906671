/*
 * Joins a String pair by '=', so (tag, new) yields tag=new.
 */
package unnamed

object TagEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
