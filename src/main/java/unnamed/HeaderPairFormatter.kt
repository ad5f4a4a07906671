/*
 * Joins a string pair as "first=second" without escaping, e.g. ("h","1") gives "h=1".
 */
package unnamed

internal object HeaderPairFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
