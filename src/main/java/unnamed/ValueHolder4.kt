/*
 * Mutable box holding one untyped value that may be null.
 */
package unnamed

internal class ValueHolder4(var value: Any?)
