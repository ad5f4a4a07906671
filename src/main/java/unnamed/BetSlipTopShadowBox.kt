/*
 * Draws an empty full-width box two dp tall with an eight dp shadow modifier; it has no content,
 * so only its shadow shows.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

@Composable
fun BetSlipTopShadowBox() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(2.dp)
            .shadow(8.dp)
    )
}
