/*
 * Joins a string pair as "first=second" without escaping, e.g. ("k","v") gives "k=v".
 */
package unnamed

internal object FormPairFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
