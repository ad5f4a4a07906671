/*
 * Defines a list-item composable that draws one spacer whose modifier E.i builds from Modifier and
 * 4.dp.
 */
package unnamed

import androidx.compose.foundation.layout.E
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val ComposableItem2: @Composable ListItemScope.() -> Unit = {
    Spacer(modifier = E.i(Modifier, 4.dp))
}
