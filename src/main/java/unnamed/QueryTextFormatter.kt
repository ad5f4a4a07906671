/*
 * Renders a pair as key=value text, so ("q", "goal") becomes "q=goal".
 */
package unnamed

object QueryTextFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
