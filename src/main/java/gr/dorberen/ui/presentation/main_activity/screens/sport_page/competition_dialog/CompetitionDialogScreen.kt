/*
 * Shows a full-width dialog where the user moves between a tournament breadcrumb and its region
 * breadcrumb. It keeps three remembered states: level, parent id and tournament id. A change to
 * any of them sends a FetchData event. The back arrow switches to REGIONS, and picking a region
 * switches back to TOURNAMENTS under that region. Picking a tournament either navigates or closes
 * the dialog. What is drawn depends on uiState.loadingState, and the header is shown only in the
 * Idle state.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition_dialog

import unnamed.IconResources
import unnamed.LoadingState
import unnamed.SBTheme

import unnamed.BreadCrumbType
import unnamed.GenericErrorMessage
import unnamed.LoadingCircle
import unnamed.TournamentPgBreadCrumbItem
import unnamed.generalTheme
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import unnamed.ThemeMode

@Composable
fun CompetitionDialogScreen(
    tournamentParentId: String,
    tournamentId: String,
    uiState: CompetitionDialogUiState,
    onEvent: (DialogEvent) -> Unit,
    navigateToCompetitionScreen: (String) -> Unit,
    closeDialog: () -> Unit
) {
    // These states are seeded from the parameters once; because remember has no keys, later
    // changes to tournamentParentId or tournamentId do not reset them.
    val level = remember { mutableStateOf(BreadCrumbType.TOURNAMENTS) }
    val parentId = remember { mutableStateOf(tournamentParentId) }
    val tournamentIdState = remember { mutableStateOf(tournamentId) }
    // The light theme is used here only for the background and the error text colour; icons and
    // typography come from SBTheme.
    val theme = generalTheme(ThemeMode.LIGHT)
    Box(modifier = Modifier.fillMaxWidth())
    // Turning off the platform default width lets the dialog content stretch across the screen.
    val properties = DialogProperties(usePlatformDefaultWidth = false)

    // The dismiss handler is empty, so a back press or an outside tap leaves the dialog open; only
    // the close icon calls closeDialog.
    Dialog(onDismissRequest = {}, properties = properties) {
        // Reloads the data whenever the selected tournament, parent or level changes
        LaunchedEffect(tournamentIdState.getTournamentId(), parentId.getParentId(), level.getLevel()) {
            // The parent id goes into the event's regionId field, so the handler receives the same
            // three values that keyed the effect.
            onEvent(
                DialogEvent.FetchData(
                    tournamentIdState.getTournamentId(),
                    parentId.getParentId(),
                    level.getLevel()
                )
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(theme.screenBackground),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Idle renders the header and breadcrumb, Loading renders a spinner, and every other
            // state renders the generic error.
            when (uiState.loadingState) {
                is LoadingState.Idle -> {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weights 5 and 1 give the title side five sixths of the header width
                        // and the close icon the rest.
                        Row(
                            modifier = Modifier.weight(5f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The back arrow appears only at the TOURNAMENTS level; rotating by
                            // 180 degrees points the arrow icon the other way.
                            if (level.getLevel() == BreadCrumbType.TOURNAMENTS ) {
                                Image(
                                    painter = painterResource(id = IconResources.arrow),
                                    contentDescription = "goToRegionsIcon",
                                    modifier = Modifier
                                        .rotate(180f)
                                        .width(12.dp)
                                        .clickable {
                                            onRegionsIconClick(uiState, level, tournamentIdState, parentId)
                                        },
                                    colorFilter = ColorFilter.tint(SBTheme.colors.iconColor)
                                )
                            }
                            Text(
                                modifier = Modifier
                                    .padding(horizontal = 12.dp, vertical = 12.dp),
                                text = uiState.selectedModel?.name ?: "",
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = SBTheme.typography.titleStyle,
                            )
                        }
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            Image(
                                painter = painterResource(id = IconResources.close),
                                modifier = Modifier
                                    .width(12.dp)
                                    .height(12.dp)
                                    .clickable { closeDialog() },
                                contentDescription = "closeFiltersButton",
                                colorFilter = ColorFilter.tint(SBTheme.colors.iconColor))
                        }
                    }

                    // The let block returns Unit, which is never null, so the spinner after the
                    // elvis shows only when selectedModel is null.
                    uiState.selectedModel?.let {
                        when (level.getLevel()) {
                            BreadCrumbType.TOURNAMENTS -> {
                                TournamentPgBreadCrumbItem(
                                    breadCrumbType = level.getLevel(),
                                    breadCrumb = uiState.selectedModel,
                                    onItemSelected = { model ->
                                        if (model.refRecordId != tournamentId) {
                                            navigateToCompetitionScreen(model.refRecordId)
                                        } else
                                            closeDialog()
                                    },
                                    showArrow = false,
                                )
                            }
                            BreadCrumbType.REGIONS -> {
                                TournamentPgBreadCrumbItem(
                                    breadCrumbType = level.getLevel(),
                                    breadCrumb = uiState.selectedModel,
                                    onItemSelected = { model ->
                                        level.setLevel(BreadCrumbType.TOURNAMENTS)
                                        parentId.setParentId(model.refRecordId)
                                        tournamentIdState.setTournamentId("")
                                    },
                                    showArrow = true,
                                )
                            }
                            else -> { /*do nothing*/ }
                        }
                    } ?: LoadingCircle(modifier = Modifier.fillMaxHeight())
                }
                is LoadingState.Loading -> LoadingCircle(modifier = Modifier.fillMaxHeight())
                else -> GenericErrorMessage(modifier = Modifier.fillMaxHeight(), color = theme.genericTextColor)
            }
        }
    }
}

/**
 * Switches to REGIONS, taking the tournament id and parent from the current selected model. A null
 * model yields empty strings for both. The new keys restart the LaunchedEffect, which requests the
 * region data.
 */
private fun onRegionsIconClick(
    uiState: CompetitionDialogUiState,
    level: MutableState<BreadCrumbType>,
    tournamentIdState: MutableState<String>,
    parentId: MutableState<String>
) {
    level.setLevel(BreadCrumbType.REGIONS)
    tournamentIdState.setTournamentId(uiState.selectedModel?.refRecordId ?: "")
    parentId.setParentId(uiState.selectedModel?.parentId ?: "")
}

/**
 * These are plain wrappers around value. Both String setters do the same thing, so the names only
 * signal which state is meant.
 */
private fun MutableState<BreadCrumbType>.getLevel() = this.value
private fun MutableState<BreadCrumbType>.setLevel(level: BreadCrumbType) {
    this.value = level
}
private fun MutableState<String>.getParentId() = this.value
private fun MutableState<String>.setParentId(s: String) {
    this.value = s
}
private fun MutableState<String>.getTournamentId() = this.value
private fun MutableState<String>.setTournamentId(s: String) {
    this.value = s
}
