/*
 * Joins a string pair as "first=second" without escaping, e.g. ("a","b") gives "a=b".
 */
package unnamed

internal object CookiePairFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
