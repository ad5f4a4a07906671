/*
 * Draws one tab separator; TabRowSingletons keeps it privately as composableI.
 */
package unnamed

import androidx.compose.runtime.Composable

val TabRowLambda4: @Composable () -> Unit = {
    TabSeparator()
}
