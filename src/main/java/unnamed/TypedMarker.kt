/*
 * Declares no members; it carries only the type parameter T.
 */
package unnamed

interface TypedMarker<T>
