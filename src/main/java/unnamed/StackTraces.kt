/*
 * Exposes, under the JVM name StackTraces, one shared zero-length stack trace array.
 */
@file:JvmName("StackTraces")

package unnamed

val emptyStackTrace = arrayOf<StackTraceElement>()
