package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object MatrixParamFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(entry: Pair<String, String>): CharSequence {
        // No escaping is applied, e.g. ("m", "a;b") yields m=a;b.
        return "${entry.first}=${entry.second}"
    }
}
