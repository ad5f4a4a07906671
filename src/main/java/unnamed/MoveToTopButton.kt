/*
 * Shows a 40dp clickable icon that fades in and out with the visible flag. Its bottom offset is
 * 24dp for the OpapStore flavor and 72dp otherwise, plus any bottomPadding from the caller. Since
 * clickable comes after padding and clip, only the clipped icon area reacts to taps.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun MoveToTopButton(
    visible: Boolean,
    onClick : ()->Unit,
    bottomPadding: Dp = 0.dp
) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Image(
            painter = painterResource(IconResources.moveToTopIcon),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    end = 16.dp,
                    bottom = if (SBTheme.flavor == BrandFlavor.OpapStore) 24.dp else 72.dp
                )
                .padding(bottom = bottomPadding)
                .size(40.dp)
                .clip(AppShapes.pillShape)
                .clickable(onClick = onClick)
        )
    }
}
