/*
 * Renders a pair as key=value text, so ("page", "2") becomes "page=2".
 */
package unnamed

object QueryArgFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
