/*
 * Builds the loyalty registration content from LoyaltyRegistrationViewModel. It observes the view
 * model's uiStates as Compose state, lists each item's top text as a bullet under the subscribe
 * prompt, and forwards the terms link and the join button to the view model.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import gr.dorberen.store.ui.loyalty.registration.LoyaltyRegistrationViewModel

/**
 * The registration's content (LoyaltyRegistrationDialogFragment): what the programme offers, its pages from the
 * lobby set-up, the link to its terms and the button that joins it.
 */
@Composable
internal fun LoyaltyWelcomeDialog(viewModel: LoyaltyRegistrationViewModel) {
    // This is null until the observed data first holds a value, and the bullet list is then empty.
    val about = viewModel.uiStates.observeAsState().value
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = Dimensions.size16),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size8),
    ) {
        Text(stringResource(R.string.loyalty_prompt_subscribe_to_tag), style = MaterialTheme.typography.titleMedium)
        Text(stringResource(R.string.loyalty_prompt_subscribe_to_tag_rest))
        about?.items?.value.orEmpty().forEach { Text("• ${it.top}") }
        // A tap on the terms link always passes the fixed path "/terms".
        LinkText(stringResource(R.string.loyalty_registration_terms), { viewModel.onTermsClicked("/terms") })
        Button(onClick = viewModel::onSubscribeClicked, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.loyalty_registration_join))
        }
    }
}
