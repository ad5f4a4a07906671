/*
 * Hands out one shared, zero-length stack trace array to every caller.
 */
package unnamed

object EmptyStackTrace {
    private val emptyStackTrace = arrayOf<StackTraceElement?>()

    @JvmStatic
    fun getEmptyStackTrace(): Array<StackTraceElement?> {
        return emptyStackTrace
    }
}
