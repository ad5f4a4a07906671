/*
 * Holds one shared zero-length stack trace array for reuse.
 */
package unnamed

object EmptyStackTrace2 {
    val EMPTY_STACK_TRACE = arrayOf<StackTraceElement>()
}
