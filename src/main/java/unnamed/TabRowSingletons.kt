/*
 * Holds two separate composable lambdas, each drawing the default TabRow divider, kept as single
 * instances.
 */
package unnamed

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable

internal object TabRowSingletons {
    val lambda1: @Composable () -> Unit = {
        TabRowDefaults.Divider()
    }
    val lambda2: @Composable () -> Unit = {
        TabRowDefaults.Divider()
    }
}
