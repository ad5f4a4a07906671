/*
 * Joins a string pair as "first=second" without escaping, e.g. ("p","3") gives "p=3".
 */
package unnamed

internal object ParamPairFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
