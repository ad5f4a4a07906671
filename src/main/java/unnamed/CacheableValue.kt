/*
 * A Compose State of Any with a cacheable flag: FixedValue holds both fixed, while
 * StateBackedValue reads both from ObservedState on every access.
 */
package unnamed

import androidx.compose.runtime.State

interface CacheableValue : State<Any> {
    val isCacheable: Boolean

    class FixedValue(override val value: Any, override val isCacheable: Boolean = true) : CacheableValue

    class StateBackedValue(private val state: ObservedState) : CacheableValue {
        override val isCacheable: Boolean
            get() = state.isCacheable
        override val value: Any
            get() = state.value
    }
}
