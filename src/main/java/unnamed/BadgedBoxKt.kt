/*
 * Shows content with a badge at its top end: both go into one Layout tagged "anchor" and "badge",
 * which BadgedBoxMeasurePolicy sizes to the anchor.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BadgedBox(
    badge: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // The layoutId strings must match the policy's lookups; its first() calls throw if a tag is
    // missing.
    Layout(
        content = {
            Box(Modifier.layoutId("anchor"), contentAlignment = Alignment.Center, content = content)
            Box(Modifier.layoutId("badge"), contentAlignment = Alignment.TopEnd, content = badge)
        },
        modifier = modifier,
        measurePolicy = remember { BadgedBoxMeasurePolicy }
    )
}

private val BadgeSize = 10.sp
internal val BadgeHorizontalGap = 4.dp
private val BadgeOffsetBottom = 8.dp
/**
 * Negative, so the badge is pulled back over the anchor's end edge.
 */
internal val BadgeOffsetX = (-6).dp
internal val BadgeOffsetY = (-4).dp
private val BadgeGap = 4.dp
