package unnamed

/**
 * Formats a key/value pair as `name=value`.
 */
object MatrixParamFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(p1: Pair<String, String>): CharSequence {
        // No escaping is applied, e.g. ("m", "a;b") yields m=a;b.
        return "${p1.first}=${p1.second}"
    }
}
