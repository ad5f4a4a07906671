/*
 * Holds one shared composable lambda that shows a loading circle 150 dp tall, spanning the full
 * width with 16 dp padding on each side.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsMyBetsPartialCashoutKt {
    val `lambda-1`: @Composable () -> Unit = {
        LoadingCircle(
            modifier = Modifier
                .height(150.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )
    }
}
