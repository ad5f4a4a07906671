/*
 * Forwards a message to ErrorFactory.create; the Nothing return type means a call to fail never
 * returns normally.
 */
package unnamed

internal object ErrorThrower {
    fun fail(message: String): Nothing = ErrorFactory.create(message)
}
