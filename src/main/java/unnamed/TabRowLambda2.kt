/*
 * Draws one tab separator; TabRowSingletons keeps it privately as composableA.
 */
package unnamed

import androidx.compose.runtime.Composable

val TabRowLambda2: @Composable () -> Unit = {
    TabSeparator()
}
