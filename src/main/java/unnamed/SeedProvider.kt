/*
 * Returns one fixed Compose Color, built anew on each call.
 */
package unnamed

import androidx.compose.ui.graphics.Color

fun getSeed(): Color = Color(0x4DFFEB3B)
