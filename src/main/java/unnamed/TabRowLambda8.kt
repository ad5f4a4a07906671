/*
 * Draws one tab separator; TabRowSingletons keeps it privately as composableE.
 */
package unnamed

import androidx.compose.runtime.Composable

val TabRowLambda8: @Composable () -> Unit = {
    TabSeparator()
}
