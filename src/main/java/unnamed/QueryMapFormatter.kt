/*
 * Renders a pair as key=value text, so ("tab", "live") becomes "tab=live".
 */
package unnamed

object QueryMapFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
