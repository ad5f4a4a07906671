/*
 * Draws one tab separator; TabRowSingletons exposes it as lambda1.
 */
package unnamed

import androidx.compose.runtime.Composable

val TabRowLambda1: @Composable () -> Unit = {
    TabSeparator()
}
