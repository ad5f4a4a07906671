/*
 * Formats a pair as "key=value" using the value's toString, e.g. ("n", 2) gives "n=2".
 */
package unnamed

internal object KeyValuePairFormatter : Function1<Pair<String, Any>, CharSequence> {
    override fun invoke(it: Pair<String, Any>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
