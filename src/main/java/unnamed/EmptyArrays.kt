/*
 * Provides one shared zero-length j22 array, exposed to Java as a plain static field.
 */
package unnamed

@JvmField
internal val EMPTY_ARRAY: Array<j22<*>> = arrayOf()
