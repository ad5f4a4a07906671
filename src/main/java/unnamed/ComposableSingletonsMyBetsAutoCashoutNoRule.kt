/*
 * Holds an empty composable lambda and a private one that shows a full-width InfoText with the
 * minimum cash-out amount.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsMyBetsAutoCashoutNoRuleKt {

    val lambda1: @Composable () -> Unit = { -> }

    /**
     * The top padding of 8 dp separates the note from whatever sits above it.
     */
    private val lambda2: @Composable () -> Unit = {
        InfoText(
            text = "Minimum Cash Out is 0.01.",
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
        )
    }
}
