/*
 * Renders a pair as key=value text, so ("sort", "asc") becomes "sort=asc".
 */
package unnamed

object QueryEntryFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
