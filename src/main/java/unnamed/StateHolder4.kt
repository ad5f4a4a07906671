/*
 * Holds one ListHolder, exposed to Java as a plain field through JvmField.
 */
package unnamed

internal class StateHolder4(@JvmField val state: ListHolder)
