/*
 * Renders a pair as key=value text, so ("lang", "en") becomes "lang=en".
 */
package unnamed

object QueryKeyValueFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
