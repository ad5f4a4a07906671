package unnamed

import androidx.compose.material.MinimumInteractiveModifier
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * A static local, defaulting to enabled. Changing the provided value recomposes the whole subtree
 * under the provider.
 */
private val defaultEnabledState: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { true }

val enabledState = defaultEnabledState

/**
 * A 48 by 48 dp minimum touch target.
 */
internal val minimumInteractiveSize: DpSize = DpSize(48.0.dp, 48.0.dp)

/**
 * Applies [MinimumInteractiveModifier] to this modifier so the component takes up at least the
 * minimum interactive size.
 */
fun Modifier.applyMinimumInteractiveSize(): Modifier = this.then(MinimumInteractiveModifier)
