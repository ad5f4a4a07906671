/*
 * Holds one composable lambda that draws a full-width gray box with rounded corners and a white
 * 24dp column icon. The box is inset by horizontalPadding, and the icon is kept off the end edge
 * by iconEndPadding.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal object ComposableSingletons3 {
    /**
     * Created once when the object is initialised, so every caller shares the same lambda instance
     * instead of a new one per recomposition.
     */
    val lambda1: @Composable() () -> Unit = { ComposableLambda1.Content() }

    object ComposableLambda1 {
        @Composable
        fun Content() {
            // The corner radius reuses horizontalPadding, so changing that value changes both the
            // side inset and the rounding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding)
                    .background(Color.Gray, RoundedCornerShape(horizontalPadding)),
                contentAlignment = Z6.a_4.f()
            ) {
                // With a null contentDescription, accessibility services treat the icon as
                // decorative. Because padding comes before size, the end padding is added outside
                // the 24dp drawing area.
                Icon(
                    painter = painterResource(R.drawable.ic_column),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = iconEndPadding)
                        .size(24.dp),
                    tint = Color.White
                )
            }
        }
    }
}
