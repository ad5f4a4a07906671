/*
 * ContentKey subclass that holds a private integer group value.
 */
package unnamed

private class ContentGroupKey(private val group: Int) : ContentKey()
