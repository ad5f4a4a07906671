/*
 * Draws a tap-catching translucent scrim that fades in while the bet slip's view state is in
 * defaultScreens and fades out otherwise. A tap acts on the current state: a receipt resets the
 * bet slip, the overask and insufficient-funds states ignore the tap, and any other state
 * collapses the slip.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

@Composable
fun BetSlipScrimBox(
    betSlipViewModel: BetSlipViewModel,
    modifier: Modifier = Modifier
) {
    // This one collected state drives both the visibility and the click branch, so both follow
    // view model updates.
    val scrimState by betSlipViewModel.viewState.collectAsState()

    AnimatedVisibility(
        visible = scrimState in defaultScreens,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Remembered so recomposition reuses one source; with indication null the tap shows no
        // ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = modifier
                .background(MaterialTheme.colorScheme.scrim.copy(alpha = 0.32f))
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    when (scrimState) {
                        BetSlipViewState.RECEIPT_VIEW -> betSlipViewModel.resetBetSlip()
                        BetSlipViewState.OVERASK_VIEW,
                        BetSlipViewState.INSUFFICIENT_FUNDS_VIEW -> {
                        }

                        else -> betSlipViewModel.setViewState(BetSlipViewState.COLLAPSED_VIEW)
                    }
                }
        )
    }
}
