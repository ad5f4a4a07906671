/*
 * Remembers an Sa2 built from the given state and recreates it only when state changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberLazyGridBeyondBoundsState(state: Ub2): od2 =
    remember(state) { Sa2(state) }
