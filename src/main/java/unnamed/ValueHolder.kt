/*
 * Declares a generic interface with type parameter R and no members.
 */
package unnamed

interface ValueHolder<R>
