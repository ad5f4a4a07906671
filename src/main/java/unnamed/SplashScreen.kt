/*
 * Draws a centred splash logo (a round backdrop, an icon over it and a text image) and drives
 * their scale, rotation, offset and alpha from remembered Animatables. splashAnimationState
 * creates those Animatables, runs a two-phase timeline in a LaunchedEffect and returns them as
 * read-only State inside a SplashAnimationState, which SplashScreenLayout reads in graphicsLayer
 * blocks. The second phase starts only after every first-phase animation has finished, and
 * onAnimationEnd is called when the second phase's fade completes.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gr.dorberen.store.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Splash screen that plays the logo animation and calls [onAnimationEnd] once it has finished.
 */
@Composable
fun SplashScreen(onAnimationEnd: () -> Unit) {
    SplashScreenContent(onAnimationEnd)
}

@Composable
private fun SplashScreenContent(onAnimationEnd: () -> Unit) {
    // The state is built in this same composition, so its timeline starts when the screen first
    // enters composition.
    SplashScreenLayout(splashAnimationState(onAnimationEnd))
}

@Composable
private fun SplashScreenLayout(state: SplashAnimationState) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(appColors().background),
        contentAlignment = Alignment.Center
    ) {
        // Round logo background
        Box(
            modifier = Modifier
                .size(75.dp)
                .graphicsLayer {
                    // Reading the State values inside the graphicsLayer lambda lets each animation
                    // frame update only the layer without recomposing, and using the same value on
                    // both axes keeps the scaling uniform.
                    scaleX = state.logoCircleScale.value
                    scaleY = state.logoCircleScale.value
                    rotationZ = state.logoRotationZ.value
                    rotationY = state.logoRotationY.value
                    translationY = state.logoTranslationY.value
                    // translationX is in pixels, so the dp offset is converted with the layer's
                    // density, while translationY takes its float directly as pixels.
                    translationX = state.logoOffsetX.value.toPx()
                }
                .background(appColors().logoBackground, PillShape)
        )

        // Logo icon drawn on top of the round background
        Image(
            painter = painterResource(R.drawable.splash_logo),
            contentDescription = null,
            modifier = Modifier
                .size(75.dp)
                .graphicsLayer {
                    // The icon shares rotation and translation with the round backdrop so both
                    // move as one, and only their scale sources differ.
                    scaleX = state.logoIconScale.value
                    scaleY = state.logoIconScale.value
                    rotationY = state.logoRotationY.value
                    rotationZ = state.logoRotationZ.value
                    translationY = state.logoTranslationY.value
                    translationX = state.logoOffsetX.value.toPx()
                }
        )

        // Logo text sliding in next to the logo
        Image(
            painter = painterResource(R.drawable.splash_logo_text),
            contentDescription = null,
            modifier = Modifier.graphicsLayer {
                // The text has no size modifier, so it keeps its drawable's intrinsic size and is
                // centred by the outer Box before the offset applies.
                alpha = state.logoTextAlpha.value
                translationX = state.logoTextOffsetX.value.toPx()
            }
        )
    }
}

@Composable
private fun splashAnimationState(onAnimationEnd: () -> Unit): SplashAnimationState {
    // Remembered so that the values and any running animation survive recomposition, and the
    // initial values are the poses before the first phase, for example scale 0 and tilt -70
    // degrees.
    val canvasAlphaState = remember { Animatable(0f) }
    val logoScaleState = remember { Animatable(0f) }
    val logoTiltState = remember { Animatable(-70f) }
    val logoTranslateYState = remember { Animatable(0f) }
    val logoRotationState = remember { Animatable(5f) }
    val logoAlphaState = remember { Animatable(0f) }
    val logoTranslateXState = remember { Animatable(0.dp, Dp.VectorConverter) }
    // Starts at 114 dp and ends at 44 dp, which is 78/2 + 10/2.
    val logoOtherYState = remember { Animatable(114.dp, Dp.VectorConverter) }

    val pillarWidthDp = 10.dp
    val pillarHeightDp = 78.dp
    val matrixWidthDp = 208.dp

    // Keyed on Unit, so the timeline runs once per entry into composition and is not restarted by
    // recomposition, and the onAnimationEnd captured on that run is the one invoked. Leaving
    // composition cancels it, so the callback then never fires.
    LaunchedEffect(Unit) {
        // First phase: all entry animations run in parallel
        coroutineScope {
            launch {
                logoScaleState.animateTo(1f, animationSpec = tween(durationMillis = 300))
            }
            launch {
                logoTiltState.animateTo(0f, animationSpec = tween(durationMillis = 650))
            }
            launch {
                logoRotationState.animateTo(0f, animationSpec = tween(durationMillis = 550))
            }
            launch {
                delay(50L)
                // The two animateTo calls run in sequence, pushing the value out to 70 and then
                // settling it back at 0.
                logoTranslateYState.animateTo(70f, animationSpec = tween(durationMillis = 100))
                logoTranslateYState.animateTo(0f, animationSpec = tween(durationMillis = 350))
            }
            launch {
                delay(50L)
                canvasAlphaState.animateTo(1f, animationSpec = tween(durationMillis = 300))
            }
        }
        // Second phase: logo and text move apart, then the end callback fires
        coroutineScope {
            // Placed before the launches, so all three animations start 200 ms after the first
            // phase ends.
            delay(200L)
            launch {
                logoAlphaState.animateTo(1f, animationSpec = tween(durationMillis = 700))
                // Fires after the 700 ms fade, about 650 + 200 + 700 = 1550 ms from the start, by
                // which time the 600 ms and 500 ms moves have already finished.
                onAnimationEnd()
            }
            launch {
                logoTranslateXState.animateTo(
                    targetValue = -(matrixWidthDp / 2 + pillarWidthDp / 2),
                    animationSpec = tween(durationMillis = 600)
                )
            }
            launch {
                logoOtherYState.animateTo(
                    targetValue = pillarHeightDp / 2 + pillarWidthDp / 2,
                    animationSpec = tween(durationMillis = 500)
                )
            }
        }
    }

    // asState exposes each Animatable's value as read-only State, so readers can observe the
    // values but cannot drive the animations.
    return SplashAnimationState(
        canvasAlphaState.asState(),
        logoScaleState.asState(),
        logoTiltState.asState(),
        logoTranslateYState.asState(),
        logoRotationState.asState(),
        logoAlphaState.asState(),
        logoTranslateXState.asState(),
        logoOtherYState.asState()
    )
}
