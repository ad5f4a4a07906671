/*
 * A child job handler whose handleException returns false for every cause.
 */
package unnamed

private class NonCancellingChild(
    parent: OY1
): ChildJobHandler(parent) {
    override fun handleException(cause: Throwable): Boolean = false
}
