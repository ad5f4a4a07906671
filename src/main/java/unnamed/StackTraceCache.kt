/*
 * Declares a single top-level empty array of stack trace elements.
 */
package unnamed

val emptyStackTrace: Array<StackTraceElement> = arrayOf()
