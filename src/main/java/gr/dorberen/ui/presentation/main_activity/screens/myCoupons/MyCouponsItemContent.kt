/*
 * Renders the header of the my-coupons list: a name row that switches between a title with edit
 * controls and an inline name editor, an optional dismissible informational section, a search
 * field, tournament chips, a name error message and sport filter chips. The editing flag, the
 * name-error flag and the search text live in MutableState holders owned by the caller, so writes
 * here recompose every reader. Name edits and search typing each launch coroutines on the given
 * scope, and each cancels its own previous job first.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import unnamed.MyCouponsUiState

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class MyCouponsItemContent(
    private val presentInformationalSection: Boolean,
    private val viewModel: MyCouponsViewModel,
    private val scope: CoroutineScope,
    private val uiState: MyCouponsUiState,
    private val isEditing: MutableState<Boolean>,
    private val searchEnabled: MutableState<Boolean>,
    private val searchJob: MutableState<Job?>,
    private val onEditClick: () -> Unit,
    private val searchText: MutableState<String>,
    private val chipsScrollState: MyCouponsChipsState
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun renderContent(item: LazyItemScope) {
        val contentModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
        Row(modifier = contentModifier) {
            if (MyCouponsScreen.isFlagActive(isEditing)) {
                // The state is not keyed, so the field keeps its own text across recompositions;
                // it is rebuilt from the model name only when the editor branch leaves composition
                // and enters it again.
                val tfv = remember { mutableStateOf(TextFieldValue(uiState.myCouponModel.name)) }
                val nameCheckJob = remember { mutableStateOf<Job?>(null) }
                // Name
                MyCouponsScreen.searchView(
                    tfv,
                    MyCouponsScreen.isFlagEnabled(searchEnabled),
                    {
                        tfv.value = it
                        // Requests cancellation of any check still pending for older text before
                        // starting a check for the newest text.
                        nameCheckJob.value?.cancel()
                        nameCheckJob.value = scope.launch {
                            // Reads tfv when the coroutine runs, so it checks the current text; a
                            // true result shows the name error message further down.
                            searchEnabled.value = viewModel.checkCouponName(tfv.value.text)
                        }
                    },
                    {
                        // This callback only updates the field and, unlike the one above, starts
                        // no name check.
                        tfv.value = it
                    },
                    {
                        // Clears the coupon name in the view model before leaving edit mode, which
                        // swaps the editor back for the title row.
                        viewModel.setCouponName("")
                        MyCouponsScreen.setFlagActive(isEditing, false)
                    }
                )
            } else {
                // Name
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = uiState.myCouponModel.name,
                            style = MaterialTheme.typography.titleMedium
                        )
                        Image(
                            painter = painterResource(id = R.drawable.edit_icon),
                            contentDescription = "myCouponsEditIcon",
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .size(16.dp)
                                .clickable {
                                    // The pencil icon only flips the shared editing flag, so the
                                    // next recomposition shows the editor branch.
                                    MyCouponsScreen.setFlagActive(isEditing, true)
                                }
                        )
                    }
                    // Unlike the icon, this label calls the caller's onEditClick and leaves the
                    // editing flag alone.
                    Text(
                        modifier = Modifier
                            .clickable { onEditClick() },
                        text = stringResource(id = R.string.edit),
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
        // Informational Section
        if (presentInformationalSection) {
            // presentInformationalSection is fixed for this instance, so dismissing only notifies
            // the view model; the section goes away only once the caller builds this content with
            // false.
            MyCouponsScreen.informationalSection {
                viewModel.onEvent(MyCouponsEvent.InformationalSectionDismiss)
            }
        }
        // Screen Search
        SearchComposables.searchSection(
            MyCouponsScreen.readSearchText(searchText),
            false,
            {
                // Updates the shown text synchronously, so the field reflects each keystroke even
                // if its search is later cancelled.
                MyCouponsScreen.setText(searchText, it)
                // The name check keeps its own job, so typing here cancels only a pending search.
                searchJob.value?.cancel()
                searchJob.value = scope.launch {
                    // Passes the value captured by this lambda rather than a later read of
                    // searchText.
                    viewModel.onSearchTextChanged(it)
                }
            },
            {

            },
            {

            }
        )
        // Chips
        FlowRow(modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)) {
            TournamentChipsContent(
                uiState,
                chipsScrollState,
                viewModel
            )
        }
        if (MyCouponsScreen.isFlagEnabled(searchEnabled)) {
            MessageText(
                stringResource(id = R.string.name_error),
                MaterialTheme.colorScheme.error
            )
        }
        // Sport Chips
        if (uiState.sportChips.isNotEmpty()) {
            // The filters title and the sport chips appear only when the state holds at least one
            // sport chip.
            Text(
                text = stringResource(id = R.string.filters),
                modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                style = MaterialTheme.typography.titleMedium
            )
            ChipsRow(
                uiState.sportChips,
                uiState.selectedSportChip,
                {
                    // A chip tap goes to the view model as an OnChipSelected event, and the
                    // highlighted chip comes from uiState.selectedSportChip on the next state.
                    viewModel.onEvent(MyCouponsEvent.OnChipSelected(it))
                },
                stringResource(id = R.string.select_all),
                Modifier.padding(top = 16.dp)
            )
        }
    }
}
