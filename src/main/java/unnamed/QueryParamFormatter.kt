/*
 * Renders a pair as key=value text, so ("id", "7") becomes "id=7".
 */
package unnamed

object QueryParamFormatter : Function1<Pair<String, String>, CharSequence> {
    fun format(it: Pair<String, String>): CharSequence = "${it.first}=${it.second}"

    override fun invoke(it: Pair<String, String>): CharSequence {
        // invoke delegates to format, so both give the same text for any pair.
        return format(it)
    }

}
