/*
 * Draws one tab separator; TabRowSingletons keeps it privately as composableC.
 */
package unnamed

import androidx.compose.runtime.Composable

val TabRowLambda6: @Composable () -> Unit = {
    TabSeparator()
}
