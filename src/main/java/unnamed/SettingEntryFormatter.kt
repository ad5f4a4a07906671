/*
 * Produces first=second for a pair; both sides are inserted verbatim.
 */
package unnamed

object SettingEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(entry: Pair<String, String>): CharSequence = "${entry.first}=${entry.second}"
}
