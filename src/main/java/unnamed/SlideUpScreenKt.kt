/*
 * Shows caller content in a full-screen dialog as a bottom panel that slides up into view. The
 * dialog stays composed for as long as SlideUpScreen is, and showScreen only animates the panel in
 * or out, so the caller still decides when to drop the dialog. Taps on the backdrop and the
 * dialog's own dismiss request both call onDismissClicked.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * heightFraction is the share of the dialog height the panel takes, where 1f is full height and
 * 0.6f leaves the top 40% as tappable backdrop.
 */
@Composable
fun SlideUpScreen(
    showScreen: State<Boolean>,
    onDismissClicked: () -> Unit,
    heightFraction: Float = 1f,
    content: @Composable () -> Unit,
) {
    // Turning off the platform default width lets the dialog span the whole screen, so the
    // backdrop column can cover it edge to edge.
    Dialog(
        onDismissRequest = onDismissClicked,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .noRippleClickable(onDismissClicked),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weighted spacer is measured after the unweighted panel and takes whatever height
            // is left, which pushes the panel to the bottom.
            Spacer(modifier = Modifier.weight(1f))
            // Offsets of { it } start and end the panel one full panel height below its resting
            // place, so it enters from the bottom and leaves through it while fading.
            AnimatedVisibility(
                visible = showScreen.value,
                enter = slideInVertically(
                    initialOffsetY = { it }
                ) + fadeIn(
                    initialAlpha = 0f
                ),
                exit = slideOutVertically(
                    targetOffsetY = { it }
                ) + fadeOut(
                    targetAlpha = 0f
                )
            ) {
                SlideUpContent(heightFraction, content)
            }
        }
    }
}

/**
 * fillMaxHeight(heightFraction) sizes the panel against the column's height, so 0.5f gives half
 * the screen. The empty click handler gives the panel its own tap handling, so taps inside it do
 * not reach the backdrop's dismiss handler.
 */
@Composable
private fun AnimatedVisibilityScope.SlideUpContent(
    heightFraction: Float,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(heightFraction)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(
                    topStart = Dimensions.size80,
                    topEnd = Dimensions.size80
                )
            )
            .noRippleClickable {},
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
