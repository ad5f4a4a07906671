/*
 * Holds a lazily built container size: initSize registers a producer, the first read of size runs
 * it once and keeps the result in Compose state, and setReady drives a separate ready flag.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.IntSize

class ContainerSizeState : SizeProvider {
    private var sizeInitializer: (() -> IntSize)? = null
    private var sizeState: MutableState<IntSize>? = null
    private val readyState: MutableState<Boolean> = mutableStateOf(false)
    
    override val size: IntSize
        get() {
            // The initializer is only used on the first read
            if (sizeState == null) {
                // With no initializer registered before this first read, size stays IntSize.Zero.
                sizeState = mutableStateOf(sizeInitializer?.invoke() ?: IntSize.Zero)
                sizeInitializer = null
            }
            return sizeState!!.value
        }
    
    override val isReady: Boolean 
        get() = readyState.value
    
    fun SetSizeValue(value: Int) {
        WindowInsetsStateHolder.defaultState.value = SizeValue.of(value)
    }
    
    fun initSize(onInitializeContainerSize: () -> IntSize) {
        // Ignored once size has been read, so a late initializer never replaces the stored size.
        if (sizeState == null) {
            sizeInitializer = onInitializeContainerSize
        }
    }

    fun setReady(ready: Boolean) {
        readyState.value = ready
    }
}
