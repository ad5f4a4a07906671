/*
 * Draws one tab separator; TabRowSingletons keeps it privately as composableF.
 */
package unnamed

import androidx.compose.runtime.Composable

val TabRowLambda3: @Composable () -> Unit = {
    TabSeparator()
}
