/*
 * Lays out the onboarding's two text buttons at the ends of a row; each draws from a
 * ChangeNicknameButtonState, so the view model restyles, relabels or disables a button by changing
 * that state's values.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

/**
 * The tipster onboarding's bottom bar: the previous button and the next (change nickname) button,
 * each with the label, colour and enabled state its view model sets.
 */
@Composable
fun TipsterOnboardingBottomBar(
    uiState: TipsterOnboardingUiState,
    bottomNavUiState: TipsterOnboardingBottomNavUiState,
    onPreviousClicked: () -> Unit,
    onNextClicked: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(Dimensions.size8),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // SpaceBetween puts the previous button at the left edge and the next button at the right.
        TipsterOnboardingBarButton(bottomNavUiState.previousBtn, onPreviousClicked)
        TipsterOnboardingBarButton(bottomNavUiState.changeNicknameButtonState, onNextClicked)
    }
}

/**
 * While enabled is false, taps are ignored but the text still draws in its current colour;
 * clickable comes before padding, so the padding is part of the touch area.
 */
@Composable
internal fun TipsterOnboardingBarButton(state: ChangeNicknameButtonState, onClick: () -> Unit) {
    // label holds a string resource id that is resolved here, and the font size goes through
    // adjustedFontSize.
    Text(
        text = stringResource(state.label.value),
        modifier = Modifier
            .clickable(enabled = state.enabled.value, onClick = onClick)
            .padding(Dimensions.size8),
        color = state.color.value,
        fontSize = adjustedFontSize(16.sp),
        style = MaterialTheme.typography.labelLarge,
    )
}
