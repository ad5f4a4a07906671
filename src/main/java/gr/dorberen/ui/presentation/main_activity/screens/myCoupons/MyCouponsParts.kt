/*
 * Builds pieces of the my-coupons dialog: colours taken from the app theme, a loading indicator, a
 * full-width button, the header and a tournament region row. The header lets the coupon name be
 * edited in place, checking each typed value with the view model before storing it. It also
 * forwards searches, tournament removals and chip picks to the view model as events or calls. The
 * editing flag, the error flag, the search text and the chosen chip are owned by the caller and
 * passed in with their change callbacks; this code only reads them and reports changes.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.R
import kotlinx.coroutines.CoroutineScope
import unnamed.AllScreenTheme
import unnamed.AppTheme
import unnamed.ChipModel
import unnamed.ChipsRow
import unnamed.CollapsibleRegion
import unnamed.LoadingCircle
import unnamed.MyCouponsUiState
import unnamed.Region
import unnamed.Tournament

/** The colours of the my-coupons dialog: its background and the divider above its buttons. */
data class MyCouponsColors(val background: Color, val divider: Color)

/**
 * Reads the theme during composition, so it can only be called from a composable.
 */
@Composable
internal fun myCouponsColors() = MyCouponsColors(background = AppTheme.colors.screenBackground, divider = AppTheme.colors.divider)

/** The text style of the coupon's name while it is being edited. */
internal val editNameTextStyle = TextStyle(fontSize = 16.sp)

@Composable
internal fun LoadingView() {
    LoadingCircle(modifier = Modifier.fillMaxWidth().padding(16.dp), color = AppTheme.colors.loader)
}

@Composable
internal fun MyCouponsButton(
    modifier: Modifier,
    enabled: Boolean,
    text: String,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
) {
    // The button always fills the width, on top of whatever modifier the caller passes.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = contentColor),
    ) {
        Text(text = text)
    }
}

/**
 * The top of the dialog: the coupon's name (editable in place, a name another coupon holds
 * refused), the informational section, the search over the tournaments, the chosen tournaments and
 * the sport chips.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun MyCouponsHeader(
    showInformational: Boolean,
    myCouponsViewModel: MyCouponsViewModel,
    coroutineScope: CoroutineScope,
    uiState: MyCouponsUiState,
    showErrorDialog: Boolean,
    onShowErrorDialogChange: (Boolean) -> Unit,
    isEditingName: Boolean,
    onEditingNameChange: (Boolean) -> Unit,
    sportChipSelection: ChipModel?,
    onSportChipSelected: (ChipModel) -> Unit,
    closeDialog: () -> Unit,
    searchQuery: String,
    onSearchQueryChange: (String) -> Unit,
    colors: MyCouponsColors,
) {
    // The header is one column: the name row or the name editor, the informational section, the
    // search field, the chosen tournaments and the filters.
    Column {
        if (isEditingName) {
            // Remembered only inside the editing branch, so each time editing begins the field
            // starts from the edited name, or from the coupon's own name when nothing was edited.
            val name = remember { mutableStateOf(TextFieldValue(uiState.editedName.ifEmpty { uiState.myCouponModel.name })) }
            Row(modifier = Modifier.padding(horizontal = 16.dp)) {
                // Each change shows in the field at once, but it is stored only when the view
                // model reports the name as not taken; otherwise the error flag is raised and the
                // stored name stays as it was.
                MyCouponsEditNameSection(
                    textFieldValue = name,
                    hasText = showErrorDialog,
                    onSearchQueryChanged = {
                        name.value = it
                        val taken = myCouponsViewModel.isNameTaken(it.text)
                        onShowErrorDialogChange(taken)
                        if (!taken) myCouponsViewModel.setCouponName(it.text)
                    },
                    onFocusedChanged = { name.value = it },
                    onDismiss = {
                        // the name is kept as it was
                        myCouponsViewModel.setCouponName("")
                        onShowErrorDialogChange(false)
                        onEditingNameChange(false)
                    },
                )
            }
            // Shown while the last name typed is taken by another coupon.
            if (showErrorDialog) {
                Text(
                    text = stringResource(R.string.name_error),
                    color = AppTheme.colors.error,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }
        } else {
            // Outside editing, this row shows the name with its edit icon on one side and the
            // close icon on the other.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Shows the edited name when it is not empty, otherwise the coupon's own name,
                    // the same rule the edit field starts from.
                    Text(text = uiState.editedName.ifEmpty { uiState.myCouponModel.name }, style = AppTheme.typography.generic)
                    Image(
                        painter = painterResource(R.drawable.edit_icon),
                        contentDescription = "myCouponsEditIcon",
                        modifier = Modifier.padding(start = 4.dp).size(16.dp).clickable { onEditingNameChange(true) },
                    )
                }
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "myCouponsClose",
                    modifier = Modifier.clickable { closeDialog() },
                )
            }
        }
        // Dismissing sends an event to the view model; whether the section then hides depends on
        // the showInformational value passed back in.
        if (showInformational) {
            InformationalSection { myCouponsViewModel.onEvent(MyCouponsEvent.InformationalSectionDismiss) }
        }
        // Each keystroke updates the caller's query and also starts a region search in the view
        // model.
        TextField(
            value = searchQuery,
            onValueChange = {
                onSearchQueryChange(it)
                myCouponsViewModel.searchRegions(it)
            },
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, end = 16.dp),
            singleLine = true,
        )
        FlowRow(modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)) {
            // Only ticked tournaments of the filtered regions appear here, so a search narrows
            // this list as well.
            uiState.filteredRegions.forEach { region ->
                region.tournaments.filter { it.isSelected }.forEach {
                    // Each chip gets a new Tournament built from the item's fields, and deleting
                    // it sends OnTournamentSelected with its id.
                    MyCouponsSelectedTournamentSection(
                        tournament = Tournament(it.id, it.refRecordId, it.name, it.displayOrder, it.isSelected),
                        color = colors.divider,
                        onTournamentDelete = { id -> myCouponsViewModel.onEvent(MyCouponsEvent.OnTournamentSelected(id)) },
                    )
                }
            }
        }
        // The filters label and the chips are left out entirely when there are no sport chips.
        if (uiState.sportChips.isNotEmpty()) {
            Text(
                text = stringResource(R.string.filters),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                style = AppTheme.typography.generic,
            )
            // The caller's chosen chip takes precedence over the state's selected chip whenever it
            // is set.
            ChipsRow(
                uiState.sportChips,
                sportChipSelection ?: uiState.selectedSportChip,
                { id ->
                    uiState.sportChips.firstOrNull { it.id == id }?.let(onSportChipSelected)
                    // This event is sent even when the id matches no chip; in that case the caller
                    // is not told.
                    myCouponsViewModel.onEvent(MyCouponsEvent.OnChipSelected(id))
                },
                "MyCouponsSportChips",
                Modifier.padding(top = 16.dp),
            )
        }
    }
}

/** A region of the chosen sport with its tournaments, each ticked when the coupon holds it. */
@Composable
internal fun MyCouponsTournamentItem(
    tournament: Region,
    uiState: MyCouponsUiState,
    allScreenTheme: AllScreenTheme,
    myCouponsViewModel: MyCouponsViewModel,
) {
    // The callbacks are remembered per view model, so the same instances are passed across
    // recompositions. Regions start expanded while a search term is entered, and a sport id that
    // is not a number becomes 0.
    CollapsibleRegion(
        theme = allScreenTheme,
        region = tournament,
        onCompetitionClicked = { _, _, _, _ -> },
        isSelectable = true,
        onRegionCheckedChange = remember(myCouponsViewModel) { TournamentSelectionCallback(myCouponsViewModel) },
        onCheckBoxClicked = remember(myCouponsViewModel) { TournamentClickCallback(myCouponsViewModel) },
        initiallyExpanded = uiState.searchTerm.isNotEmpty(),
        sportId = uiState.myCouponModel.sportId.toIntOrNull() ?: 0,
    )
}
