/*
 * Open subclass of BaseHolder that adds nothing, so it can be extended further.
 */
package unnamed

internal open class FallbackHolder : BaseHolder()
