/*
 * Declares an empty internal object with no members or state.
 */
package unnamed

internal object SingletonHolder
