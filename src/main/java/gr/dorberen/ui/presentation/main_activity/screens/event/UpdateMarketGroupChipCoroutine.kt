/*
 * Changes the selected market-group chip, then refreshes the market groups using the given
 * selection and reset flags.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event

import unnamed.ChipModel
import unnamed.EventUiState
import unnamed.ListCategory

internal class UpdateMarketGroupChipCoroutine(
    private val groupId: String,
    private val viewModel: EventViewModel,
    private val isSelected: Boolean,
    private val resetAll: Boolean
){
    suspend operator fun invoke() {
        val state: EventUiState = viewModel.uiState.value
        // Any other id selects the chip with that id, or an empty ChipModel if none matches.
        if (groupId != ListCategory.FAVORITE.id) {
            val chipSelected: ChipModel? = viewModel.uiState.value.marketGroupsChips.find { chipModel -> chipModel.id == groupId }
            viewModel.updateState(state.copy(selectedMarketGroup = chipSelected ?: ChipModel()))
        } else {
            // The favorites id selects the first chip instead, or an empty ChipModel if there are
            // no chips, and emits the favorites list.
            val chip: ChipModel? = viewModel.uiState.value.marketGroupsChips.firstOrNull()
            viewModel.updateState(state.copy(selectedMarketGroup = chip ?: ChipModel()))
            viewModel.emitFavoritesMarketList()
        }
        // The refresh runs in both branches, after the new selection is stored.
        viewModel.refreshMarketGroups(
            updateSelectedGroup = isSelected,
            isReset = resetAll)
    }
}
