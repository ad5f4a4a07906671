package unnamed

/**
 * Joins the pair as key=value unchanged, so ("id", "7") gives "id=7".
 */
object QueryParamFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }

}
