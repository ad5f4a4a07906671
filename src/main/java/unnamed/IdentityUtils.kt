/*
 * Returns the JVM identity hash, ignoring any overridden hashCode; null gives 0.
 */
package unnamed

fun identityHashOf(instance: Any?): Int {
    return System.identityHashCode(instance)
}
