/*
 * Holds one source value, exposed as a direct field without a getter.
 */
package unnamed

internal class ValueHolder3<T>(@JvmField val source: j22<T>)
