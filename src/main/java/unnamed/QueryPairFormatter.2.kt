/*
 * Joins a string pair as "first=second" without escaping, e.g. ("q","1") gives "q=1".
 */
package unnamed

internal object QueryPairFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
