/*
 * Mutable box for a single value of any type, null included.
 */
package unnamed

class ValueHolder(var value: Any?)
