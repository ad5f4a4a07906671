/*
 * Draws one tab separator; TabRowSingletons keeps it privately as composableD.
 */
package unnamed

import androidx.compose.runtime.Composable

val TabRowLambda9: @Composable () -> Unit = {
    TabSeparator()
}
