/*
 * Groups fixed dp sizes and ShapeRole shapes in one object; private entries are readable only
 * inside it.
 */
package unnamed

import androidx.compose.ui.unit.dp

object SizeTokens {
    val ContainerSize = 40.dp
    val ContainerShape = ShapeRole.CornerFull
    private val ContentShape = ShapeRole.CornerMedium
    val IconSpacing = 8.dp
    private val PaddingSize = 20.dp
    val SpacingLarge = 16.dp
    val BorderWidth = 1.dp
    private val SmallShape = ShapeRole.CornerSmall
    /**
     * This entry aliases ContainerShape and holds the same CornerFull value.
     */
    private val DefaultContainerShape = ContainerShape
    private val DefaultContentShape = ContentShape
    val PaddingLarge = 16.dp
}
