/*
 * Drives the Fireblaze lobby's side navigation and raises one-shot navigation signals held inside
 * a single state object. Most methods count the areas in the given bet summary state: four or more
 * means returning to the bet summary, and fewer means the bet builder or stats. The UI must reset
 * each signal through the clear methods once it has handled it, or the same value stays pending.
 */
package gr.dorberen.store.ui.fireblaze.play.lobby.viewmodel

import gr.dorberen.store.ui.fireblaze.play.lobby.model.FireblazePlayLobbyDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BaseViewModel
import unnamed.BetSummaryUiState
import unnamed.FireblazePlayLobbyUiState
import unnamed.SideNavigationUiItem

class FireblazePlayLobbyViewModel : BaseViewModel() {

	// ------- UI STATE -------
	private val mutableState = MutableStateFlow(
		FireblazePlayLobbyUiState()
	)

	val state: StateFlow<FireblazePlayLobbyUiState> = mutableState.asStateFlow()

	fun selectItem(
		state: BetSummaryUiState,
		item: SideNavigationUiItem
	) {
		// Tapping the already selected item deselects it and picks where to return by area count:
		// with 4 areas navigateToBetSummary fires, and with 3 navigateToBetBuilder is set to
		// false.
		when {
			item.selected.value -> {
				item.selected.value = false
				val navigateToBetSummary = state.areas.size >= MIN_SELECTIONS

				when (navigateToBetSummary) {
					true -> {
						mutableState.value.navigateToBetSummary.value = Unit
					}
					else -> {
						mutableState.value.navigateToBetBuilder.value = false
					}
				}
			}

			else -> {
				// The previous item is unselected first so that only one item stays selected
				// before the tapped item is selected and its destination emitted.
				val selectedItem = mutableState.value.sideNavigationUiItems.find {
					it.selected.value
				}
				selectedItem?.selected?.let { it.value = false }

				item.selected.value = true
				mutableState.value.navigate.value = item.destination
			}
		}
	}

	fun clearSelection() {
		mutableState.value.sideNavigationUiItems.forEach {
			it.selected.value = false
		}
	}

	fun setEnabled(isEnabled: Boolean) {
		// Only the Top item is enabled or disabled here, the same item that the stats branch of
		// navigate selects.
		val statsItem = mutableState.value.sideNavigationUiItems.find {
			it is SideNavigationUiItem.Top
		}

		statsItem?.enabled?.value = isEnabled
	}

	fun deselect(state: BetSummaryUiState) {
		val navigateToBetSummary = state.areas.size >= MIN_SELECTIONS

		val selectedItem = mutableState.value.sideNavigationUiItems.find { it.selected.value }

		selectedItem?.let {
			it.selected.value = false

			when (navigateToBetSummary) {
				true -> {
					mutableState.value.navigateToBetSummary.value = Unit
				}
				else -> {
					mutableState.value.navigateToBetBuilder.value = false
				}
			}
		} ?: kotlin.run {
			// When no item is selected, the request leaves the lobby through navigateUp instead.
			mutableState.value.navigateUp.value = Unit
		}
	}

	fun navigate(
		state: BetSummaryUiState,
		destination: FireblazePlayLobbyDestination
	) {
		val navigateToBetSummary = state.areas.size >= MIN_SELECTIONS

		when {
			// With four or more areas, or a bet summary request, nothing is emitted and no item
			// changes.
			navigateToBetSummary || destination == FireblazePlayLobbyDestination.BET_SUMMARY -> {
				// No-op
			}

			destination == FireblazePlayLobbyDestination.STATS && !navigateToBetSummary -> {
				// For stats, navigateToBetBuilder is set to true and the Top item is selected,
				// while the bet builder branch below writes false.
				mutableState.value.navigateToBetBuilder.value = true
				val statsItem = mutableState.value.sideNavigationUiItems.find {
					it is SideNavigationUiItem.Top
				}

				statsItem?.selected?.value = true
			}

			destination == FireblazePlayLobbyDestination.BET_BUILDER && !navigateToBetSummary -> {
				mutableState.value.navigateToBetBuilder.value = false
			}
		}
	}

	fun clearBetSummaryFlag() {
		mutableState.value.navigateToBetBuilder.value = null
	}

	fun clearBetBuilderFlag() {
		mutableState.value.navigateToBetSummary.value = null
	}

	fun clearStatsFlag() {
		mutableState.value.navigate.value = null
	}

	private companion object {
		/**
		 * Applied with >=, so exactly four areas already counts as enough for the bet summary.
		 */
		private const val MIN_SELECTIONS = 4
	}
}
