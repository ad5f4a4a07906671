/*
 * Sealed base for DrawScope configuration steps; invokeCallback passes this instance to the
 * callback and does nothing when it is null.
 */
package unnamed

sealed class DeferredConfigurable {
    open var callback: ((DeferredConfigurable) -> Unit)? = null

    abstract fun DrawScope.configure()

    fun invokeCallback() {
        callback?.invoke(this)
    }
}
