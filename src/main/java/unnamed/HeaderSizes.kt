/*
 * Declares two top-level dp size values that other layouts can reference.
 */
package unnamed

import androidx.compose.ui.unit.dp

val largeSize = 52.dp
val smallSize = 56.dp
