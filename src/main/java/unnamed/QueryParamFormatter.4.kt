/*
 * Formats a key-value pair as "key=value", so ("page", "2") gives "page=2".
 */
package unnamed

object QueryParamFormatter : Function1<Pair<String, String>, CharSequence> {
    fun format(it: Pair<String, String>): CharSequence = "${it.first}=${it.second}"

    override fun invoke(it: Pair<String, String>): CharSequence {
        return format(it)
    }
}
