/*
 * Holds one shared Color, parsed from a hex string by fromHex.
 */
package unnamed

import androidx.compose.ui.graphics.Color

object ColorConstants {
    val sharedColor = Color.fromHex("000000ffff")
}
