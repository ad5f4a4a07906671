/*
 * Exposes the two list-item composables through one object, so callers share the same instances.
 */
package unnamed

import androidx.compose.runtime.Composable

object LiveScreenSingletons {

    val composableItem1: @Composable ListItemScope.() -> Unit = ComposableItem1

    val composableItem2: @Composable ListItemScope.() -> Unit = ComposableItem2
}
