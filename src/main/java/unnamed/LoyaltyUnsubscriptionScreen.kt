/*
 * Draws the loyalty unsubscribe screen in Compose: a scrolling block with an image, title,
 * description and a confirmation switch card, above an unsubscribe button. The public entry reads
 * the State's value and hands the snapshot to the private content composable, so a new value
 * recomposes the content. The switch and the button both read uiState.checked: the switch reports
 * taps through onAgreeToUnsubscribeClicked, and the button is enabled only while checked and calls
 * onUnsubscribeClicked.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

@Composable
fun LoyaltyUnsubscriptionScreen(uiState: State<LoyaltyUnsubscriptionUiState>) {
    // Reading value here subscribes this composable to the State, so each change recomposes the
    // content.
    LoyaltyUnsubscriptionContent(uiState.value)
}

@Composable
private fun LoyaltyUnsubscriptionContent(uiState: LoyaltyUnsubscriptionUiState) {
    // The outer column fills the screen; the button below the scrolling column keeps 32 of bottom
    // padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getAppColors().background)
            .padding(bottom = Dimensions.size32),
        verticalArrangement = Arrangement.spacedBy(Dimensions.contentSpacing),
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the scrolling column all height left over after the button, so the
        // button stays pinned at the bottom while the content scrolls.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimensions.contentSpacing),
            horizontalAlignment = Alignment.Start
        ) {
            // aspectRatio 2.4 sets height to width / 2.4, e.g. 360 wide gives 150 tall; Crop fills
            // that box and cuts the overflow, and the null description keeps the image out of
            // accessibility services.
            Image(
                painter = painterResource(R.drawable.loyalty_unsubscribe_image),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.4f)
                    .align(Alignment.CenterHorizontally),
                contentScale = ContentScale.Crop
            )
            // The explicit fontSize of 18 overrides the size from titleMedium.
            Text(
                text = stringResource(R.string.loyalty_unsubscribe_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimensions.size32),
                color = getAppColors().onBackground,
                fontSize = 18.sp,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = stringResource(R.string.loyalty_unsubscribe_description),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimensions.size32),
                color = getAppColors().onBackground,
                fontSize = 14.sp
            )
            LoyaltyCard(
                modifier = Modifier.padding(horizontal = Dimensions.size32),
                color = getAppColors().cardBackground
            ) {
                // stringResource is composable, so the label is read here in composition rather
                // than inside the callback.
                val label = stringResource(R.string.loyalty_unsubscribe_confirm)
                // The new switch value is discarded; the switch only changes state if
                // onAgreeToUnsubscribeClicked updates checked in uiState.
                AppSwitchRow(
                    checked = uiState.checked,
                    onCheckedChange = {
                        uiState.onAgreeToUnsubscribeClicked()
                    },
                    text = label,
                    textStyle = MaterialTheme.typography.bodyMedium.copy(
                        color = getAppColors().onBackground,
                        fontSize = 14.sp
                    ),
                    textAlignment = Alignment.End,
                    padding = PaddingValues(Dimensions.size32)
                )
            }
        }
        // The button stays disabled until the switch is on, so unsubscribing needs the explicit
        // confirmation first.
        LoyaltyOutlinedButton(
            text = stringResource(R.string.loyalty_unsubscribe_button),
            enabled = uiState.checked,
            onClick = uiState.onUnsubscribeClicked,
            modifier = Modifier.padding(horizontal = Dimensions.size32),
            fontSize = 16.sp
        )
    }
}
