/*
 * An open subclass of Z50 with no members of its own, so other classes can extend it.
 */
package unnamed

internal open class DefaultSportsHolder : Z50()
