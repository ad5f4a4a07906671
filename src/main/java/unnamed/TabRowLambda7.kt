/*
 * Draws one tab separator; TabRowSingletons keeps it privately as composableG.
 */
package unnamed

import androidx.compose.runtime.Composable

val TabRowLambda7: @Composable () -> Unit = {
    TabSeparator()
}
