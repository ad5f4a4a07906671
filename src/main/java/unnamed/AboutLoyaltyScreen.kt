package unnamed

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import gr.dorberen.store.ui.loyalty.about.viewmodel.LoyaltyAboutViewModel

/** About loyalty (AboutLoyaltyFragment): the programme's pages as the Compose graph lists them; a page picked opens in the view model. */
@Composable
fun AboutLoyaltyScreen(viewModel: LoyaltyAboutViewModel) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    LoyaltyAboutContent(
        imageUrl = uiState.imageUrl.value,
        list = uiState.items.value,
        onLoyaltyAboutItemClicked = { viewModel.selectLoyalty(it) },
    )
}
