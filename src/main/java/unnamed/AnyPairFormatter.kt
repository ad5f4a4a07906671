/*
 * Formats a pair as "key=value" using the value's toString, e.g. ("a", 1) gives "a=1".
 */
package unnamed

internal object AnyPairFormatter : Function1<Pair<String, Any>, CharSequence> {
    override fun invoke(it: Pair<String, Any>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
