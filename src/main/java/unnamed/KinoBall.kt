/*
 * Display data for one ball: text, optional string resource, colours, shape.
 */
package unnamed

import androidx.compose.ui.graphics.Shape

data class KinoBall(
    val text: String,
    val textRes: Int?,
    val ballColorResId: Int,
    val ballTextColorResId: Int,
    val shape: Shape? = null
)
