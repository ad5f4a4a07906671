/*
 * Open internal subclass of fC4 that adds no members.
 */
package unnamed

internal open class CustomBase : fC4()
