/*
 * Draws one tab separator; TabRowSingletons exposes it as lambda2.
 */
package unnamed

import androidx.compose.runtime.Composable

val TabRowLambda5: @Composable () -> Unit = {
    TabSeparator()
}
