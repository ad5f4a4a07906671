package gr.dorberen.store.ui.fireblaze.play.summary.viewModel

import androidx.compose.ui.unit.sp
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import androidx.compose.runtime.toMutableStateList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BaseViewModel
import unnamed.BetArea
import unnamed.BetCardStyle
import unnamed.BetSummaryUiState
import unnamed.ConsecutiveDrawBallUiItem
import unnamed.FireblazeAreaToWagerMapper
import unnamed.FireblazeDefaultBallUiItem
import unnamed.FireblazeGameConfig
import unnamed.WagerBoardMapper
import unnamed.parseAmount
import unnamed.selected

/**
 * Keeps the bet areas (at most one per game type), the game types still free to use and the
 * consecutive draw count, and turns them into a wager.
 */
class FireblazeBetSummaryViewModel(
	private val fireblazeAreaUiItemToWagerMapper: FireblazeAreaToWagerMapper,
	private val fireblazeWagerToAreaUiMapper: WagerBoardMapper
) : BaseViewModel() {
	// ------- UI STATE -------
	private val mutableState = MutableStateFlow(
		BetSummaryUiState(
			onConsecutiveDrawsSelectionClicked = { item -> toggleItem(item) },
			onDeleteAreaClicked = { area -> deleteArea(area) },
			onDecrementClicked = { decrementCount() },
			onDialogDismissRequest = { dismissNavigation() },
			onResetConsecutiveDrawsSheet = { clearItemSelection() },
			onIncrementClicked = { incrementCount() },
			onPlaceBetClicked = { buildWager() },
			onHideWagerErrorClicked = { hideWagerError() },
			onResetEditedArea = { clearEditAreaState() }
		)
	)

	/**
	 * The [StateFlow] providing access to the UI State of this screen
	 */
	val state: StateFlow<BetSummaryUiState> = mutableState.asStateFlow()

	/**
	 * Keeps each ball's text but restyles it as a 12sp bet summary ball.
	 */
	private fun BetArea.mapAreaItems() = copy(
		selections = selections.map {
			FireblazeDefaultBallUiItem(it.text, 12.sp, BetCardStyle.BET_SUMMARY)
		}.toMutableStateList()
	)

	private fun Int.toBetItem() = FireblazeDefaultBallUiItem(
		toString(),
		12.sp,
		BetCardStyle.BET_SUMMARY
	)

	/**
	 * Restores every default game type and a draw count of 1; the edited area and navigation flags
	 * are left as they are.
	 */
	private fun resetAreas() {
		mutableState.value.run {
			areas.clear()
			availableGameTypes.clear()
			availableGameTypes.addAll(
				FireblazeGameConfig.DEFAULT.availableGameTypes
			)
			consecutiveDrawsUiItem.count.value = 1
		}
	}

	private fun toggleItem(
		itemToToggle: ConsecutiveDrawBallUiItem
	) {
		mutableState.value.run {
			consecutiveDrawsSelections.forEach {
				if (itemToToggle == it) it.selected.value = !it.selected.value
			}

			val selectedItems = consecutiveDrawsSelections.filter {
				it.selected.value
			}

			// Sum of the selected draw counts, clamped to 1..maxSelections; with nothing selected
			// the sum 0 becomes 1.
			val totalAmount =
				selectedItems.sumOf { it.number }.coerceIn(
					1,
					FireblazeGameConfig.DEFAULT.maxSelections
				)

			consecutiveDrawsUiItem.count.value = totalAmount
		}
	}

	private fun decrementCount() {
		mutableState.value.run {
			// There is no lower bound here; the count is not clamped.
			consecutiveDrawsUiItem.count.value--
		}
	}

	private fun deleteArea(
		areaToDelete: BetArea
	) {
		mutableState.value.run {
			areas.removeIf { area ->
				area.id == areaToDelete.id
			}

			// The freed game type becomes available for a new area again.
			availableGameTypes.add(areaToDelete.gameType.number)
		}
	}

	private fun incrementCount() {
		mutableState.value.run {
			consecutiveDrawsUiItem.count.value++
		}
	}

	private fun buildWager() {
		val wager = mutableState.value.run {
			// An unparsable total is sent as 0.0.
			fireblazeAreaUiItemToWagerMapper.toWager(
				areas = areas,
				drawCount = consecutiveDrawsUiItem.count.value,
				totalWagerAmount = formattedTotal.parseAmount() ?: 0.0
			)
		}

		// Set as a one-shot event; clearWager resets it to null once handled.
		mutableState.value.navigateToPlaceBetDialog.value = wager
	}

	private fun clearItemSelection() {
		mutableState.value.run {
			consecutiveDrawsSelections.forEach { it.selected.value = false }
		}
	}

	private fun clearEditAreaState() {
		mutableState.value.editedArea.value = null
	}

	private fun dismissNavigation() {
		mutableState.value.showConsecutiveDrawsSheet.state.value = null
	}

	/**
	 * Resets the state by clearing any previous or outdated data. Effectively reinitializes
	 * the state to its default values.
	 */
	fun reset() {
		resetAreas()
	}

	/**
	 * Loads an existing [FireblazeWager] into the current state, so that it can be
	 * edited further.
	 *
	 * This method maps the provided [wager] to its areas and updates the state with
	 * the relevant areas, available game types, count, and other related data.
	 */
	fun loadWager(
		wager: FireblazeWager
	) {
		val (areas, drawCount) = fireblazeWagerToAreaUiMapper.mapWagerToBoards(
			wager = wager,
			onCreateBallUiItem = { it.toBetItem() } // Map each number to a bet summary ball item
		)

		mutableState.value.let {
			it.areas.run {
				clear()
				addAll(areas)
			}

			it.availableGameTypes.run {
				clear()

				// Available types are the defaults in their default order, minus those used by the
				// loaded areas.
				val usedGameTypes = it.areas.map { area -> area.gameType.number }

				addAll(
					FireblazeGameConfig.DEFAULT.availableGameTypes.filter { type ->
						type !in usedGameTypes
					}
				)
			}

			it.consecutiveDrawsUiItem.count.value = drawCount

			// Notify navigation or UI update after loading the wager
			it.navigateToBetSummary.value = Unit
		}
	}

	/**
	 * Saves the specified [areaToAdd] to the list of areas, or updates an existing area if it matches.
	 *
	 * This function performs the following actions:
	 * - Validates if the provided [areaToAdd] is eligible to be added or updated, based on the existing areas. (Only one area per game type)
	 * - If the area already exists in the list, it replaces it.
	 * - If the area does not exist, it adds it to the list of areas.
	 * - Updates the available game types based on the re-added or removed area.
	 * - If the [areaToAdd] is not allowed to be added (determined by the `allowedToAdd` flag), it shows an alert dialog.
	 *
	 * @param areaToAdd The [BetArea] to be saved or re-added.
	 * @return A boolean indicating whether the area was successfully added/updated.
	 */
	fun saveArea(
		areaToAdd: BetArea
	): Boolean {
		var allowedToAdd = true
		// Areas are matched by gameType.type, while availability is tracked by gameType.number.
		val gameTypeAreas =
			mutableState.value.areas.filter { it.gameType.type == areaToAdd.gameType.type }

		// Allow only one area per game type, unless it is the area being edited
		if (gameTypeAreas.isEmpty() || (gameTypeAreas.size == 1 && gameTypeAreas.first().id == areaToAdd.id)) {
			val mappedArea = areaToAdd.mapAreaItems()

			// Check if the area to add already exists in the list
			val byId = mutableState.value.areas.find { it.id == areaToAdd.id }

			if (byId != null) {
				// If the area exists, update it
				with(mutableState) {
					val index = value.areas.indexOfFirst { it.id == areaToAdd.id }

					if (index != -1) {
						// The stored copy is the restyled one, not the caller's area.
						value.areas[index] = mappedArea
					}

					// Reset the edited area state
					value.editedArea.value = null

					// If the game type has been updated, re-add the previous one to the available types
					if (byId.gameType.number != areaToAdd.gameType.number) {
						// An edit that changes the game type frees the old number; the new one is
						// removed below.
						value.availableGameTypes.add(byId.gameType.number)
					}
				}
			} else {
				// If the area does not exist, add it to the list
				mutableState.value.areas.add(mappedArea)
			}

			// Remove the game type of the added area from the available types
			mutableState.value.availableGameTypes.remove(areaToAdd.gameType.number)
			// Clears the flag that selectArea sets.
			mutableState.value.enableStatsNavigation.value = null // Dismiss flag
		} else {
			allowedToAdd = false
			// A rejected area leaves the areas and available types unchanged.
			mutableState.value.showAlertDialog.value = true
		}

		// Return whether the area was successfully added or updated
		return allowedToAdd
	}

	/**
	 * Hides the alert dialog
	 */
	fun hideWagerError() {
		mutableState.value.showAlertDialog.value = false
	}

	/**
	 * Selects a specific area by its ID, updating the edited area state.
	 *
	 * @param areaId The ID of the area to be selected.
	 */
	fun selectArea(
		areaId: String
	) {
		// Find the area to be selected from the existing areas
		val areaToSelect = mutableState.value.areas.find { it.id == areaId }
		// An unknown id sets the edited area to null but still enables stats navigation.
		mutableState.value.editedArea.value = areaToSelect

		// Enable stats navigation after selecting an area
		mutableState.value.enableStatsNavigation.value = Unit
	}

	/**
	 * Clears the place bet dialog navigation flag
	 */
	fun clearWager() {
		mutableState.value.navigateToPlaceBetDialog.value = null
	}

	/**
	 * Clears the bet summary navigation flag
	 */
	fun clearSubmittedFlag() {
		mutableState.value.navigateToBetSummary.value = null
	}
}
