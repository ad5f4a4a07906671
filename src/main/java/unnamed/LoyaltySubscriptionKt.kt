/*
 * Builds the loyalty subscription screen from a LoyaltySubscriptionUiState. The screen shows an
 * image, a title, HTML body text and a consent card in a scrollable column, with a submit button
 * below that column. LoyaltySubscriptionScreen reads the current state and passes it to
 * LoyaltySubscriptionContent, which hands the checked state and the callbacks down to the card and
 * the button. The consent switch and the submit button both read the same checked State, so
 * changing it updates both.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import kotlinx.collections.immutable.persistentListOf

@Composable
private fun LoyaltySubscriptionCard(
    checked: State<Boolean>,
    onTermsClicked: (String) -> Unit,
    onAgreeToSubscribeClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LoyaltyCard(
        modifier = modifier,
        color = getAppColors().cardBackground,
    ) {
        // The URL is read here during composition because stringResource is composable and cannot
        // be called inside the non-composable onClicked lambda.
        val url = stringResource(id = R.string.loyalty_subscription_terms_url)
        Row(
            modifier = Modifier.padding(Dimensions.size32),
            horizontalArrangement = Arrangement.spacedBy(Dimensions.size2),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The consent sentence carries one clickable span built from the terms string; tapping
            // it passes the URL captured above to onTermsClicked.
            val consentText = rememberAnnotatedText(
                stringResource(id = R.string.loyalty_subscription_consent),
                persistentListOf(
                    TextElement.ClickableText(
                        text = stringResource(id = R.string.loyalty_subscription_terms),
                        color = getAppColors().linkText,
                        textDecoration = TextDecoration.Underline,
                        onClicked = { onTermsClicked(url) },
                    ),
                ),
            )
            // Weight 1f gives the text all the row width left over after the switch, so long
            // consent text wraps instead of pushing the switch out.
            Text(
                text = consentText,
                modifier = Modifier.weight(1f),
                color = CardContentColor,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The new checked value is ignored: the switch only reports the tap, and what it shows
            // changes only if onAgreeToSubscribeClicked updates the checked State.
            AppSwitch(
                checked = checked,
                onCheckedChange = { onAgreeToSubscribeClicked() },
            )
        }
    }
}

@Composable
private fun LoyaltySubscriptionContent(
    uiState: LoyaltySubscriptionUiState,
) {
    Column(
        modifier = Modifier.fillMaxSize()
            .background(getAppColors().screenBackground)
            .padding(bottom = Dimensions.size32),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
    ) {
        // Weight 1f makes this scrolling column fill the height left after the button, which keeps
        // the button visible at the bottom while the content above it scrolls.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimensions.size2),
        ) {
            // A null content description marks the image as decorative for accessibility;
            // FillWidth scales it to the full width and lets the height follow its aspect ratio.
            AsyncImage(
                model = uiState.imageUrl.value.toImageRequest(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            Text(
                text = uiState.title.value,
                modifier = Modifier.fillMaxWidth().padding(horizontal = Dimensions.size32),
                color = getAppColors().titleText,
                fontSize = 18.sp,
            )
            LoyaltyHtmlText(uiState.text.value, Modifier.padding(horizontal = Dimensions.size32))
            // The modifier is passed by position as the fourth argument, after the named ones.
            LoyaltySubscriptionCard(
                checked = uiState.checked,
                onTermsClicked = uiState.onTermsClicked,
                onAgreeToSubscribeClicked = uiState.onAgreeToSubscribeClicked,
                Modifier.padding(Dimensions.size32),
            )
        }
        // The button receives the same checked State object as the switch, so both read a single
        // source of truth.
        LoyaltyOutlinedButton(
            stringResource(id = R.string.loyalty_subscription_submit),
            uiState.checked,
            uiState.onSubscribeClicked,
            modifier = Modifier.padding(horizontal = Dimensions.size32),
            16.sp,
        )
    }
}

@Composable
fun LoyaltySubscriptionScreen(uiState: State<LoyaltySubscriptionUiState>) {
    // Reading value in this scope makes the screen recompose whenever the State holder gets a new
    // LoyaltySubscriptionUiState.
    LoyaltySubscriptionContent(uiState = uiState.value)
}
