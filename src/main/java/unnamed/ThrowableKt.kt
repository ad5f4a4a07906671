package unnamed

import java.io.PrintWriter
import java.io.StringWriter

/**
 * Adds an exception to the list of suppressed exceptions of this exception,
 * unless it is this exception itself.
 */
public fun Throwable.addSuppressedThrowable(exception: Throwable) {
    // Compares identity, not equality, because a throwable may not suppress itself.
    if (this !== exception) {
        SelectorHolder.NONE.addSuppressed(this, exception)
    }
}

/**
 * Returns a list of all exceptions suppressed in order to deliver this exception.
 */
public val Throwable.suppressedList: List<Throwable> get() = SelectorHolder.NONE.getSuppressed(this)

/**
 * Converts this `Throwable` object to its corresponding [String] representation.
 *
 * The method leverages the [Throwable.printStackTrace] method to generate the string representation.
 * It uses a [StringWriter] and a [PrintWriter] to capture the output of the `printStackTrace` method.
 *
 * @return The [String] representation of this [Throwable] object.
 */
public fun Throwable.stackTraceToString(): String {
    val result = StringWriter()
    val printWriter = PrintWriter(result)
    printStackTrace(printWriter)
    // Flushes so all printed output reaches the StringWriter before it is read.
    printWriter.flush()

    return result.toString()
}
