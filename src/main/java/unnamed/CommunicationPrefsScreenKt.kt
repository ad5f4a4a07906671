/*
 * Renders the communication-preferences onboarding step from a CommunicationPrefsUiState. The
 * entry composable reads the State's current value and passes it to a private content composable,
 * which fills the body and footer slots of OnboardingWaveBase. The body has two switch rows, one
 * for communication acceptance and one for terms acceptance, and the footer has back and register
 * buttons. No state is held here: every checked value, enabled flag and click handler comes from
 * the UI state, so the caller owns every change the user makes.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import kotlinx.collections.immutable.persistentListOf

@Composable
internal fun CommunicationPrefsScreen(
    uiState: State<CommunicationPrefsUiState>,
) {
    // Reading uiState.value during composition subscribes this composable to the State, so any
    // change recomposes the screen, and the content receives a plain snapshot.
    CommunicationPrefsScreenContent(state = uiState.value)
}

/**
 * The modifier goes only to the outer OnboardingWaveBase, so callers cannot use it to style the
 * inner rows.
 */
@Composable
private fun CommunicationPrefsScreenContent(
    state: CommunicationPrefsUiState,
    modifier: Modifier = Modifier,
) {
    OnboardingWaveBase(
        iconRes = R.drawable.communication_prefs_image,
        title = stringResource(R.string.communication_prefs_title),
        contentBody = {
            val textPrefix = stringResource(R.string.communication_prefs_description)
            val modifiedText = stringResource(R.string.communication_prefs_adjust)
            val clickableTextFontWeight = FontWeight.Bold
            val clickableTextColor = AppTheme.colors.link
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size32),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checked value comes only from the UI state, so the switch shows a new
                // position only after the caller updates communicationIsAccepted through the
                // change callback.
                AppSwitch(
                    checked = state.communicationIsAccepted,
                    onCheckedChange = state.onCommunicationAcceptanceChanged,
                )
                // Only the communication_prefs_adjust string is passed as a clickable span, in
                // bold and the link colour, and a tap on it calls
                // onAdjustCommunicationPrefsButtonClicked. The prefix is plain text, and both
                // share the same capped 14sp size.
                Text(
                    text = markdownText(
                        text = textPrefix,
                        clickableText = persistentListOf(
                            MarkdownSpan.ClickableText(
                                text = modifiedText,
                                fontWeight = clickableTextFontWeight,
                                color = clickableTextColor,
                                onClicked = { state.onAdjustCommunicationPrefsButtonClicked() },
                            ),
                        ),
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.textPrimary,
                    fontSize = cappedFontSize(14.sp, 1.2f),
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimensions.size32),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This row follows the same pattern as the first: the switch reflects
                // termsAreAccepted and reports changes through onTermsAcceptanceChanged.
                AppSwitch(
                    checked = state.termsAreAccepted,
                    onCheckedChange = state.onTermsAcceptanceChanged,
                )
                // Unlike the first row's text, this one has no fillMaxWidth or explicit colour and
                // takes bodyMedium typography instead.
                Text(
                    text = stringResource(R.string.terms_acceptance),
                    fontSize = cappedFontSize(14.sp, 1.2f),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        },
        contentFooter = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(
                    label = stringResource(R.string.back),
                    onClicked = state.onBackButtonClicked,
                    icon = painterResource(R.drawable.ic_back),
                )
                // Register stays disabled unless the UI state sets isRegisterButtonEnabled. This
                // composable does not derive that flag from the two switches, so the rule lives
                // with the caller.
                FilledButton(
                    label = stringResource(R.string.register),
                    onClicked = state.onRegisterButtonClicked,
                    enabled = state.isRegisterButtonEnabled,
                    contentPadding = PaddingValues(
                        horizontal = Dimensions.size80,
                        vertical = Dimensions.size2,
                    ),
                )
            }
        },
        modifier = modifier,
    )
}
