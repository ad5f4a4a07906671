/*
 * Adds the missions destination to a navigation graph. It binds MissionsViewModel to the store
 * held by a parent DashboardGeneralViewModel, passes the model's reward, error and barcode flows
 * to the caller's callbacks, and renders MissionsScreen from its UI state.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.loyalty.missions.viewmodel.MissionsViewModel
import unnamed.MissionsBarcodesUiItem as Barcode

fun NavGraphBuilder.loyaltyMissionsScreen(
	onLobbyNavigateClicked: (route: LoyaltyRoute) -> Unit,
	showMissionsBarcodes: (barcodes: List<Barcode>) -> Unit,
	onDeepLinkClicked: (error: Int) -> Unit,
) {
	screenViewComposable(
		LoyaltyRoute.MissionsRoute.route,
	) {
		val viewModel: MissionsViewModel = hiltViewModel(
			checkNotNull(LocalViewModelStoreOwner.current) {
				"No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
			}
		)
		val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()
		val storeOwner = LocalContext.current.findOwner()
		// When findOwner yields null, no dashboard view model is created and store stays null, so
		// bindOpapStore is never called.
		val parentDashboardViewModel = storeOwner?.let { hiltViewModel<DashboardGeneralViewModel>(it) }
		val store = parentDashboardViewModel?.getStore()?.observeAsState()

		// Keyed on the store value, so it reruns and binds again whenever a new store is emitted;
		// null values are skipped.
		LaunchedEffect(store?.value) {
			store?.value?.let { viewModel.bindOpapStore(it) }
		}

		// Keyed on Unit, each collector starts once when the destination enters composition and is
		// cancelled when it leaves.
		LaunchedEffect(Unit) {
			viewModel.rewardsFlow.collect { onLobbyNavigateClicked(it) }
		}

		LaunchedEffect(Unit) {
			viewModel.errorFlow.collect { onDeepLinkClicked(it) }
		}

		LaunchedEffect(Unit) {
			viewModel.missionsFlow.collect { showMissionsBarcodes(it) }
		}

		MissionsScreen(
			uiState = uiState.value
		)
	}
}
