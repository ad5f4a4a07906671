/*
 * Pool contract: acquire may yield null, release reports acceptance.
 */
package unnamed

internal interface ObjectPool<T> {
    fun acquire(): T?
    fun release(instance: T): Boolean
}
