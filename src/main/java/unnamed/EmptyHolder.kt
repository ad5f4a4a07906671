/*
 * Declares EmptyHolder, an internal class with no members.
 */
package unnamed

internal class EmptyHolder
