/*
 * Renders a pair as key=value text, so ("id", "7") becomes "id=7".
 */
package unnamed

object QueryFieldFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
