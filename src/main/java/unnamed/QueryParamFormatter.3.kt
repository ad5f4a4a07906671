/*
 * Joins a query pair as "first=second" without URL-encoding, e.g. ("eventType","LIVE") gives
 * "eventType=LIVE".
 */
package unnamed

internal object QueryParamFormatter : Function1<Pair<String, String>, CharSequence> {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return "${it.first}=${it.second}"
    }
}
