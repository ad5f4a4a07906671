/*
 * Exposes the JVM identity hash as a static call; null gives zero.
 */
package unnamed

object IdentityHash {
    @JvmStatic
    fun identityHash(instance: Any?): Int {
        return System.identityHashCode(instance)
    }
}
