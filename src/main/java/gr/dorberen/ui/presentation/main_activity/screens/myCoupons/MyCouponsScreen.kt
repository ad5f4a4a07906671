/*
 * Builds the coupon-editing screen as a full-screen dialog, plus the small composables it is made
 * from: a removable tournament chip, a dismissible informational row and a name-editing text
 * field. MyCouponsDialog collects the view model's state and passes each snapshot to
 * MyCouponsScreenMainContent, which draws loading, list or error content from
 * uiState.loadingState. User actions go back to the view model only as MyCouponsEvent values
 * through onEvent, and the warning and delete-confirmation alerts appear only while flags in
 * uiState are set. MyCouponsScreenMainContent keeps a few UI-only values in remembered state: the
 * error-dialog flag, sport chip selection, search query and name-editing flag. It passes them with
 * their setters into the header, so they outlive recompositions caused by new uiState. The save,
 * update and confirm-delete actions send their event first and then call closeDialog.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import gr.dorberen.R
import unnamed.AllScreenTheme
import unnamed.AppTheme
import unnamed.ChipModel
import unnamed.GenericErrorMessage
import unnamed.ScreenMode
import unnamed.getAllScreenTheme
import unnamed.themeColors
import unnamed.LoadingState
import unnamed.MyCouponsUiState
import unnamed.ThemeMode2
import unnamed.Tournament

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

/**
 * Draws one selected tournament as a rounded, colored chip holding its name and a close icon.
 * Tapping the icon reports the tournament's id, not the whole object, to onTournamentDelete, so
 * the caller has to find the tournament by that id.
 */
@Composable
fun MyCouponsSelectedTournamentSection(
    tournament: Tournament,
    color: Color,
    onTournamentDelete: (String) -> Unit,
) {
    // Padding comes before background, so the outer 2dp gap between chips stays uncolored and only
    // the inner area gets the rounded fill.
    Box(
        modifier = Modifier
            .padding(2.dp)
            .background(
                color = color,
                shape = RoundedCornerShape(4.dp)
            )
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = tournament.name,
                modifier = Modifier.padding(end = 4.dp),
                style = AppTheme.typography.generic
            )
            // Only this icon is clickable, so tapping the name or the chip's padding does nothing.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "MyCouponsDeleteTournament",
                modifier = Modifier.clickable { onTournamentDelete(tournament.id) }
            )
        }
    }
}

/**
 * Shows the informational hint with an info icon on the left and a close icon on the right.
 * Dismissing only calls onDismiss, so the caller decides whether the row goes away.
 */
@Composable
fun InformationalSection(
    onDismiss: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The icon and text take 90% of the width, which leaves the rest for the close icon that
        // SpaceBetween pushes to the far end. For example, on a 360dp row minus 32dp of side
        // padding, the text part gets about 295dp.
        Row(
            modifier = Modifier.fillMaxWidth(0.9f)
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_info),
                contentDescription = "AddMyCouponsInformational",
                modifier = Modifier
                    .size(20.dp)
                    .padding(end = 4.dp)
            )

            Text(
                text = stringResource(R.string.my_coupons_informational),
                style = AppTheme.typography.genericText
            )
        }

        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "AddMyCouponsCloseInformational",
            modifier = Modifier.clickable { onDismiss() }
        )
    }
}

/**
 * Entry point that turns the view model's state into recomposition. collectAsState is called
 * without an initial value here, which Compose provides for a StateFlow, so every new state value
 * recomposes the whole dialog content.
 */
@Composable
fun MyCouponsDialog(
    myCouponsViewModel: MyCouponsViewModel,
    closeDialog: () -> Unit
) {
    val uiState by myCouponsViewModel.state.collectAsState()
    // The screen theme is read once here and handed down unchanged to each tournament list item.
    val allScreenTheme = getAllScreenTheme()
    MyCouponsScreenMainContent(uiState, closeDialog, myCouponsViewModel, allScreenTheme)
}

/**
 * Single-line name editor with a clear icon inside the field and a separate cancel icon beside it.
 * The caller owns the text through the State parameter, so every edit goes out through
 * onSearchQueryChanged and comes back as a new textFieldValue.
 */
@Composable
fun MyCouponsEditNameSection(
    textFieldValue: State<TextFieldValue>,
    hasText: Boolean,
    onSearchQueryChanged: (TextFieldValue) -> Unit,
    onFocusedChanged: (TextFieldValue) -> Unit,
    onDismiss: () -> Unit
) {
    // This is a plain local, not remembered state, so it is recomputed from the caller's text on
    // every recomposition. The trailing icon therefore follows whatever text the caller holds
    // after onSearchQueryChanged.
    var showClearIcon = textFieldValue.value.text.isNotEmpty()
    // Remembered so the same requester stays attached to the field across recompositions. The
    // effect below depends on this when it requests focus.
    val textFieldFocusRequester = remember { FocusRequester() }
    // Remembered flag that limits the automatic focus request to the first time this section
    // enters composition.
    var enable by remember { mutableStateOf(true) }
    val focusManager = LocalFocusManager.current
    Column {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The text field row stretches from the parent's start to the cancel icon's start, and
            // fillToConstraints gives it exactly that width. The two never overlap whatever the
            // icon's size.
            val (textFieldRef, cancelIconRef) = createRefs()
            Row(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .constrainAs(textFieldRef) {
                        start.linkTo(parent.start)
                        end.linkTo(cancelIconRef.start)
                        width = Dimension.fillToConstraints
                    }
            ) {
                // Inside onValueChange the lambda parameter shadows the State parameter of the
                // same name. There it means the newly typed value, while elsewhere in this
                // function it means the State.
                TextField(
                    value = textFieldValue.value,
                    onValueChange = { textFieldValue ->
                        showClearIcon = textFieldValue.text.isNotEmpty()
                        onSearchQueryChanged(textFieldValue)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = AppTheme.colors.screenBackground,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .focusRequester(textFieldFocusRequester)
                        .onFocusChanged {
                            // Runs on every focus change, gaining or losing, and hands the caller
                            // the text held at that moment. Pressing Search clears focus, so it
                            // also fires after the keyboard action.
                            onFocusedChanged(textFieldValue.value)
                        },
                    textStyle = editNameTextStyle,
                    placeholder = {
                        Text(text = stringResource(R.string.my_coupons_name_placeholder))
                    },
                    trailingIcon = {
                        if (showClearIcon) {
                            Icon(
                                painter = painterResource(R.drawable.ic_close),
                                contentDescription = null,
                                modifier = Modifier.clickable {
                                    showClearIcon = false
                                    // Clearing sends an empty TextFieldValue through the same
                                    // callback as typing, so the caller updates its state the same
                                    // way.
                                    onSearchQueryChanged(TextFieldValue(""))
                                }
                            )
                        }
                    },
                    isError = hasText,
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = { focusManager.clearFocus() }),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = AppTheme.colors.screenBackground,
                        cursorColor = AppTheme.colors.textPrimary,
                        errorCursorColor = AppTheme.colors.textPrimary,
                        focusedIndicatorColor = AppTheme.colors.focusedBorder,
                        unfocusedIndicatorColor = AppTheme.colors.screenBackground,
                        disabledIndicatorColor = AppTheme.colors.screenBackground,
                        errorIndicatorColor = AppTheme.colors.error,
                        disabledLabelColor = AppTheme.colors.screenBackground
                    )
                )
                // With Unit as the key this effect runs once on entering composition and again
                // only if the section leaves and re-enters. It then opens the field focused, which
                // normally also brings up the keyboard.
                DisposableEffect(Unit) {
                    if (enable) {
                        textFieldFocusRequester.requestFocus()
                        enable = false
                    }
                    onDispose { }
                }
            }
            // This cancel icon sits outside the text field and calls onDismiss. The clear icon
            // inside the field only empties the text.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "searchCancelIcon",
                modifier = Modifier
                    .clickable { onDismiss() }
                    .constrainAs(cancelIconRef) {
                        // Linking both top and bottom to the parent centers the icon vertically
                        // beside the text field.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
            )
        }
    }
}

/**
 * Lays out the whole dialog. Its two alert dialogs, the content switch on loadingState and the
 * bottom action buttons all read from one uiState snapshot, and everything they trigger goes
 * through myCouponsViewModel.onEvent.
 */
@Composable
fun MyCouponsScreenMainContent(
    uiState: MyCouponsUiState, closeDialog: () -> Unit,
    myCouponsViewModel: MyCouponsViewModel,
    allScreenTheme: AllScreenTheme
) {
    // These remembered values are UI-only and never sent to the view model directly. The header
    // receives them with setters, so they survive recomposition when uiState changes.
    var showErrorDialog by remember { mutableStateOf(false) }
    var sportChipSelection by remember { mutableStateOf<ChipModel?>(null) }
    // remember has no key here, so searchTerm seeds the query only on first composition, and later
    // changes to uiState.searchTerm do not reset it.
    var searchQuery by remember { mutableStateOf(uiState.searchTerm) }
    val coroutineScope = rememberCoroutineScope()
    var isEditingName by remember { mutableStateOf(false) }
    // Both dialog flags are read from uiState on each recomposition. Only view model state decides
    // when these alerts show or hide.
    val showMaximumTournamentsReachedDialog = uiState.showMaximumTournamentsReachedDialog
    val showDeleteConfirmationDialog = uiState.showDeleteConfirmationDialogDialog
    val showInformational = uiState.presentInformationalSection
    // The light theme is fixed here whatever the device setting, and it is used only for the error
    // message color below.
    val theme = themeColors(ThemeMode2.LIGHT)
    val myCouponsColors = myCouponsColors()

    // Keeps the dialog content above the keyboard, minus the part the navigation bar already takes
    val density = LocalDensity.current
    // Example: with the keyboard 900px tall, the navigation bar 120px and a density of 3, the
    // padding is (900 - 120) / 3 = 260dp. With the keyboard hidden, imeBottom is 0 and no padding
    // is added. If the keyboard inset were ever smaller than the bar, coerceAtLeast keeps the
    // result from going negative.
    val imeBottom = WindowInsets.ime.getBottom(density)
    val navigationBarsBottom = WindowInsets.navigationBars.getBottom(density)
    val bottomPadding = if (imeBottom > 0) {
        with(density) { (imeBottom - navigationBarsBottom).coerceAtLeast(0).toDp() }
    } else {
        0.dp
    }

    // onDismissRequest is empty, so tapping outside or pressing back does not close this alert. It
    // stays until the OK event leads the view model to clear the flag.
    if (showMaximumTournamentsReachedDialog) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                MyCouponsButton(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    enabled = true,
                    text = stringResource(R.string.my_coupons_maximum_tournaments_ok),
                    backgroundColor = AppTheme.colors.buttonPrimary,
                    contentColor = AppTheme.colors.onButtonPrimary,
                    onClick = { myCouponsViewModel.onEvent(MyCouponsEvent.OnWarningDialogOkClicked) }
                )
            },
            title = {
                Text(text = stringResource(R.string.my_coupons_maximum_tournaments_title))
            },
            text = {
                Text(text = stringResource(R.string.my_coupons_maximum_tournaments_text))
            }
        )
    }
    // The slots are used crosswise: confirmButton holds Cancel and dismissButton holds the
    // destructive Delete. Only Delete also closes the whole dialog, right after sending its event.
    if (showDeleteConfirmationDialog) {
        AlertDialog(
            onDismissRequest = { },
            confirmButton = {
                MyCouponsButton(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    enabled = true,
                    text = stringResource(R.string.my_coupons_delete_cancel),
                    backgroundColor = AppTheme.colors.buttonSecondary,
                    contentColor = AppTheme.colors.textPrimary,
                    onClick = { myCouponsViewModel.onEvent(MyCouponsEvent.OnDeleteDialogCancelClicked) }
                )
            },
            dismissButton = {
                MyCouponsButton(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    enabled = true,
                    text = stringResource(R.string.my_coupons_delete_confirm),
                    backgroundColor = AppTheme.colors.buttonPrimary,
                    contentColor = AppTheme.colors.onButtonPrimary,
                    onClick = {
                        myCouponsViewModel.onEvent(MyCouponsEvent.OnDeleteButtonConfirmationClicked)
                        closeDialog()
                    }
                )
            },
            title = {
                Text(text = stringResource(R.string.my_coupons_delete_title))
            },
            text = {
                Text(text = stringResource(R.string.my_coupons_delete_text))
            }
        )
    }

    // This empty full-size Box is placed in the caller's layout, not inside the dialog window
    // below.
    Box(modifier = Modifier.fillMaxSize())

    // Turning off the platform default width lets the dialog span the full screen width. Back
    // presses and outside taps call closeDialog directly, with no event sent to the view model.
    Dialog(
        onDismissRequest = closeDialog,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The two paddings add up, so the bottom inset is 16dp plus the keyboard padding. In the
        // example above that is 276dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(myCouponsColors.background)
                .padding(vertical = 16.dp)
                .padding(bottom = bottomPadding)
        ) {
            // Loading, Idle and Error each draw their own content. Any other state falls to the
            // empty branch and leaves the dialog blank.
            when (uiState.loadingState) {
                LoadingState.Loading -> {
                    LoadingView()
                }

                LoadingState.Idle -> {
                    // weight(1f) makes the list take only the height left over, so the button
                    // column after it stays pinned at the bottom instead of scrolling away.
                    LazyColumn(
                        modifier = Modifier.weight(1f)
                    ) {
                        // The header is always the first list item, so it scrolls together with
                        // the tournaments.
                        item {
                            MyCouponsHeader(
                                showInformational = showInformational,
                                myCouponsViewModel = myCouponsViewModel,
                                coroutineScope = coroutineScope,
                                uiState = uiState,
                                showErrorDialog = showErrorDialog,
                                onShowErrorDialogChange = { showErrorDialog = it },
                                isEditingName = isEditingName,
                                onEditingNameChange = { isEditingName = it },
                                sportChipSelection = sportChipSelection,
                                onSportChipSelected = { sportChipSelection = it },
                                closeDialog = closeDialog,
                                searchQuery = searchQuery,
                                onSearchQueryChange = { searchQuery = it },
                                colors = myCouponsColors
                            )
                        }
                        // When filteredRegions is empty, a no-tournaments message replaces the
                        // section title, so the title never appears above an empty list.
                        if (uiState.filteredRegions.isNotEmpty()) {
                            item {
                                Text(text = stringResource(R.string.my_coupons_tournaments_title))
                            }
                            // No key is given, so list items are tracked by position, and any
                            // per-item remembered state follows the index when the filtered list
                            // changes.
                            items(uiState.filteredRegions) { tournament ->
                                MyCouponsTournamentItem(
                                    tournament = tournament,
                                    uiState = uiState,
                                    allScreenTheme = allScreenTheme,
                                    myCouponsViewModel = myCouponsViewModel
                                )
                            }
                        } else {
                            item {
                                Text(text = stringResource(R.string.my_coupons_no_tournaments))
                            }
                        }
                    }
                    // A null screenMode hides the divider and every action button.
                    val mode = uiState.screenMode
                    if (mode != null) {
                        Column {
                            Divider(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp),
                                color = myCouponsColors.divider
                            )
                            // Example: not editing and two tournaments in the coupon gives
                            // enabled. Zero tournaments, or a name edit in progress, disables the
                            // Add or Save button.
                            val isButtonEnabled =
                                !isEditingName && uiState.myCouponModel.tournaments.isNotEmpty()
                            when (mode) {
                                // Add sends the save event and closes at once, without waiting for
                                // any result from the view model.
                                ScreenMode.ADD -> {
                                    MyCouponsButton(
                                        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                                        enabled = isButtonEnabled,
                                        text = stringResource(R.string.my_coupons_add),
                                        backgroundColor = AppTheme.colors.buttonPrimary,
                                        contentColor = AppTheme.colors.buttonSecondary,
                                        onClick = {
                                            myCouponsViewModel.onEvent(MyCouponsEvent.OnSaveButtonClicked)
                                            closeDialog()
                                        }
                                    )
                                }

                                // Edit mode shows Save, which sends the update event and closes,
                                // and a Delete button that is always enabled.
                                ScreenMode.EDIT -> {
                                    MyCouponsButton(
                                        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                                        enabled = isButtonEnabled,
                                        text = stringResource(R.string.my_coupons_save),
                                        backgroundColor = AppTheme.colors.buttonPrimary,
                                        contentColor = AppTheme.colors.buttonSecondary,
                                        onClick = {
                                            myCouponsViewModel.onEvent(MyCouponsEvent.OnUpdateButtonClicked)
                                            closeDialog()
                                        }
                                    )
                                    // Unlike Save, this only sends an event and leaves the dialog
                                    // open. The confirmation alert above appears once
                                    // uiState.showDeleteConfirmationDialogDialog becomes true.
                                    MyCouponsButton(
                                        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                                        enabled = true,
                                        text = stringResource(R.string.my_coupons_delete),
                                        backgroundColor = myCouponsColors.background,
                                        contentColor = AppTheme.colors.textPrimary,
                                        onClick = { myCouponsViewModel.onEvent(MyCouponsEvent.OnDeleteButtonClicked) }
                                    )
                                }
                            }
                        }
                    }
                }

                is LoadingState.Error -> {
                    // The error text color comes from the fixed light theme set above, not from
                    // the current app theme.
                    GenericErrorMessage(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        color = theme.textColor
                    )
                }

                else -> {}
            }
        }
    }
}
