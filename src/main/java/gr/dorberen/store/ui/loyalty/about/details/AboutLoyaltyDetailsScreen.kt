package gr.dorberen.store.ui.loyalty.about.details

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.store.ui.loyalty.about.viewmodel.LoyaltyAboutViewModel
import unnamed.AboutDetailsScreenContent

/** An about loyalty page's details (AboutLoyaltyDetailsFragment): the page the shared view model has open, as the Compose graph shows it. */
@Composable
fun AboutLoyaltyDetailsScreen(viewModel: LoyaltyAboutViewModel) {
    AboutDetailsScreenContent(uiState = viewModel.uiState.collectAsStateWithLifecycle().value.page.value)
}
