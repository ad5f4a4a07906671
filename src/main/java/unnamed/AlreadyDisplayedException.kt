/*
 * A Throwable subclass whose message must be supplied and is never null.
 */
package unnamed

class AlreadyDisplayedException(override val message: String): Throwable(message)
