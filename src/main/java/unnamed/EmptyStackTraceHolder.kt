/*
 * Every call returns the same shared zero-length stack trace array.
 */
package unnamed

private val EMPTY = arrayOf<StackTraceElement>()

fun getEmptyStackTrace(): Array<StackTraceElement> = EMPTY
