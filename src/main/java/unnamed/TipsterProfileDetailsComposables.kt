/*
 * Composable that lays out caller content in a full-width column painted with the given brush,
 * inset by Dimensions.size2, centred horizontally and stacked from the top.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

/**
 * Container for the profile details drawn over the given [brush]
 */
@Composable
fun TipsterProfileDetailsContainer(
    brush: Brush,
    content: @Composable () -> Unit,
) {
    // Padding comes after background, so the brush also fills the padded border.
    Column(
        Modifier
            .fillMaxWidth()
            .background(brush)
            .padding(Dimensions.size2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        content()
    }
}
