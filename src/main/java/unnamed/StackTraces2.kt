/*
 * Shared zero-length StackTraceElement array, reusable wherever an empty trace is needed.
 */
package unnamed

internal val EMPTY_STACK_TRACE = arrayOfNulls<StackTraceElement>(0)
