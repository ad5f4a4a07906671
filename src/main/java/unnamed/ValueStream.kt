/*
 * Combines Compose mutable state and a coroutine scope in one type.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

interface ValueStream<T> : MutableState<T>, CoroutineScope
