/*
 * Joins StateFlow reading with MutableSharedFlow emission, adding a writable value and
 * compareAndSet.
 */
package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

interface CompareAndSetValue<T> :
    StateFlow<T>,
    MutableSharedFlow<T> {
    fun compareAndSet(expect: T, update: T): Boolean

    override var value: T
}
