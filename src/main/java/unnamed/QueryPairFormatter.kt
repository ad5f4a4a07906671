/*
 * Renders a pair as key=value text, so ("day", "3") becomes "day=3".
 */
package unnamed

object QueryPairFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
