/*
 * Defines shared dimension values: a three-part ShapeSet built from dp values, and three spacing
 * sizes built from corner sizes.
 */
package unnamed

import androidx.compose.ui.unit.dp

val insetsPadding = ShapeSet(
    shapeFromDp(4.dp),
    shapeFromDp(4.dp),
    shapeFromDp(0.dp)
)

val smallSpacing = shapeFromCornerSize(cornerSize(4.dp))
val mediumSpacing = shapeFromCornerSize(cornerSize(8.dp))
val largeSpacing = shapeFromCornerSize(cornerSize(20.dp))
