/*
 * Provides a static composition local that falls back to CompositionValue.Default when no provider
 * supplies a value.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalCompositionValue: ProvidableCompositionLocal<CompositionValue> = staticCompositionLocalOf {
    defaultCompositionValue()
}

private fun defaultCompositionValue(): CompositionValue {
    return CompositionValue.Default
}
