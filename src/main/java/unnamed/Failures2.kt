/*
 * Gives names to four throw helpers; each one always throws, and its Unit return type is never
 * produced.
 */
package unnamed

import java.util.NoSuchElementException

internal object Failures {
	fun throwIllegalArgument(message: String): Unit = throw IllegalArgumentException(message)

	fun throwNoSuchElement(message: String): Unit = throw NoSuchElementException(message)

	fun throwIllegalState(message: String): Unit = throw IllegalStateException(message)

	fun throwIndexOutOfBounds(message: String): Unit = throw IndexOutOfBoundsException(message)
}
