/*
 * Renders a welcome screen over an image-backed wave layout. It shows a full-width register
 * button, a divider, and a centered row that pairs a bold login prompt with an underlined login
 * link. WelcomeScreen reads the State and hands the plain value to the private content composable.
 * Both click handlers come from that value, so the screen holds no navigation logic of its own.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun WelcomeScreen(uiState: State<WelcomeUiState>) {
    // Reading uiState.value here subscribes this composable to the State, so a new WelcomeUiState
    // recomposes the screen and passes fresh callbacks down.
    WelcomeScreenContent(uiState.value)
}

/**
 * The opt-in is required because FlowRow with itemVerticalAlignment is marked experimental in
 * Compose layout.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun WelcomeScreenContent(
    state: WelcomeUiState,
    modifier: Modifier = Modifier
) {
    // The image is cropped to fill its area. The caller's modifier applies only to this outer
    // wrapper.
    OnboardingWaveBase(
        image = R.drawable.welcome_image,
        contentDescription = stringResource(R.string.welcome_content_description),
        contentScale = ContentScale.Crop,
        modifier = modifier,
        topPadding = 0.dp,
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(Dimensions.size32),
                horizontalAlignment = Alignment.Start
            ) {
                // The outer padding of size32 insets the button from the screen edges, while
                // contentPadding adds horizontal space around the label inside the button.
                FilledButton(
                    label = stringResource(R.string.welcome_register_button),
                    onClicked = state.onButtonToRegisterClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimensions.size32),
                    textStyle = MaterialTheme.typography.labelLarge,
                    contentPadding = PaddingValues(
                        horizontal = Dimensions.size32,
                        vertical = Dimensions.buttonVerticalPadding
                    )
                )

                HorizontalDivider()

                // FlowRow moves the login button onto a second line when it does not fit beside
                // the prompt, for example on narrow screens. spacedBy(size16) separates the lines,
                // and Center keeps each line centered.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Dimensions.size32),
                    horizontalArrangement = Arrangement.Center,
                    verticalArrangement = Arrangement.spacedBy(Dimensions.size16),
                    itemVerticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.welcome_login_prompt),
                        fontSize = 14.sp,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Bold
                    )
                    // The underline and link color make this button read as a link. Its 14.sp size
                    // matches the prompt, and contentPadding of size56 widens the tappable area.
                    TextButton(
                        label = stringResource(R.string.welcome_login_button),
                        onClicked = state.onButtonToLoginClicked,
                        fontSize = 14.sp,
                        textStyle = MaterialTheme.typography.bodyMedium.copy(
                            textDecoration = TextDecoration.Underline
                        ),
                        textColor = appColors().link,
                        contentPadding = PaddingValues(horizontal = Dimensions.size56)
                    )
                }
            }
        }
    )
}
