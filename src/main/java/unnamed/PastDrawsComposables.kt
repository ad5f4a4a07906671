/*
 * Renders the past-draws screen, a pull-to-refresh list whose pinned header holds an id search
 * field and a date field. PastDrawsScreen observes the view model's LiveData and passes it on to
 * PastDrawsContent, with callbacks that forward each user action to a view-model method.
 * PastDrawsContent draws either paged items or a plain list below the header. The header keeps its
 * own UI state (typed text, date label, whether the id field is editing, whether a picker is open)
 * and reports filter changes upward only through those callbacks. Both header fields are built by
 * PastDrawsSearchField: a leading icon, a middle text area and a trailing clear icon.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import gr.dorberen.store.ui.draws.general.DrawsViewModel
import kotlinx.coroutines.launch

/**
 * Paged items win over the plain list when both are non-null. When both are null, only the header
 * is drawn.
 */
@Composable
fun PastDrawsContent(
    isRefreshing: State<Boolean>,
    onRetry: () -> Unit = {},

    list: List<DrawUiItem>? = null,
    pagedItems: LazyPagingItems<DrawUiItem>? = null,
    onItemClick: (DrawUiItem) -> Unit = {},
    onSearchTextChanged: (String) -> Unit = {},
    onSearchCleared: () -> Unit = {},
    onDateSelected: (Int, Int, Int) -> Unit = { _, _, _ -> },
    onClearDateClicked: () -> Unit = {},
) {
    val context = LocalContext.current

    // Pulling down calls onRetry, the same callback the screen uses for reloading.
    AdvancedPullToRefreshBox(isRefreshing = isRefreshing, onRefresh = onRetry) {
        LazyColumn {
            // The header stays pinned at the top while the rows scroll, so the filters remain
            // reachable.
            stickyHeader {
                PastDrawsSearchContent(
                    context = context,
                    onSearchTextChanged = onSearchTextChanged,
                    onSearchCleared = onSearchCleared,
                    onDateSelected = onDateSelected,
                    onClearDateClicked = onClearDateClicked,
                )
            }

            if (pagedItems != null) {
                // No key is given here, so paged rows are keyed by position, unlike the plain list
                // below.
                items(pagedItems.itemCount) { index ->
                    val item = pagedItems[index]

                    // Indexing a LazyPagingItems returns null for a placeholder that has not
                    // loaded yet, and such a slot draws nothing.
                    if (item != null) {
                        PastDrawItem(item) { onItemClick(item) }
                    }
                }
            } else if (list != null) {
                if (list.isNotEmpty()) {
                    // Every uniqueId in the list must be distinct, because Compose rejects
                    // duplicate keys in a lazy list. With stable keys, rows keep their identity
                    // when the list is filtered.
                    items(list.size, key = { list[it].uniqueId }) { index ->
                        val item = list[index]
                        PastDrawItem(item) { onItemClick(item) }
                    }
                } else {
                    // An empty list still emits one empty item below the header.
                    item { }
                }
            }
        }
    }
}

/**
 * Connects the screen to DrawsViewModel. Search submits go to setIdFilter, clearing the id goes to
 * resetIdSort, a picked date goes to setDateFilter and clearing the date goes to resetDateSort.
 */
@Composable
fun PastDrawsScreen(
    viewModel: DrawsViewModel,
) {
    // observeAsState recomposes this screen on each emission, and both values are null until the
    // first one arrives.
    val isRefreshing = viewModel.loading.observeAsState()
    val drawsList = viewModel.drawsList.observeAsState()

    PastDrawsContent(
        isRefreshing = viewModel.loadingStateFlow,
        onRetry = { viewModel.reloadDraws() },

        list = drawsList.value,
        pagedItems = if (isRefreshing.value == true) viewModel.pastDrawsFlow.collectAsLazyPagingItems() else null,
        onItemClick = { viewModel.onDrawClicked(it) },
        onSearchTextChanged = { viewModel.setIdFilter(it) },
        onSearchCleared = { viewModel.resetIdSort() },
        onDateSelected = { year, month, day -> viewModel.setDateFilter(year, month, day) },
        onClearDateClicked = { viewModel.resetDateSort() },
    )
}

/**
 * Typing and submitting an id resets the date label to its hint. Picking a date empties the search
 * text and closes the id field. As a result the header's labels show at most one filter at a time.
 */
@Composable
private fun PastDrawsSearchContent(
    context: Context,
    onSearchTextChanged: (String) -> Unit,
    onSearchCleared: () -> Unit,
    onDateSelected: (Int, Int, Int) -> Unit,
    onClearDateClicked: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(
                start = ThemeDimensions.horizontalSpacing,
                top = ThemeDimensions.verticalSpacing,
                end = ThemeDimensions.horizontalSpacing,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current
        val hint = stringResource(R.string.past_draws_search_hint)
        val chooseText = stringResource(R.string.past_draws_date_hint)

        // remember keeps these values across recompositions, but only while the header stays in
        // composition.
        var searchText by remember { mutableStateOf("") }
        // Starts from the date hint and goes back to it when the date is cleared or an id search
        // is submitted.
        var dateText by remember { mutableStateOf(chooseText) }
        // The id field shows the hint until it is clicked, then it turns into a text field
        var isSearchActive by remember { mutableStateOf(false) }

        // The requester only works once it is attached to a laid-out field. That is why
        // requestFocus is called from the positioning callback and not during composition.
        val focusRequester = remember { FocusRequester() }
        // Tied to this composable, so a pending focus coroutine is cancelled if the header leaves
        // composition.
        val coroutineScope = rememberCoroutineScope()

        // The id field. weight(1f) shares the row width with the date field, and aspectRatio(4f)
        // makes the height a quarter of that width.
        PastDrawsSearchField(
            modifier = Modifier
                .weight(1f)
                .aspectRatio(4f),
            textFieldModifier = Modifier
                .onGloballyPositioned {
                    // Focus the text field as soon as it is laid out
                    coroutineScope.launch { focusRequester.requestFocus() }
                }
                .focusRequester(focusRequester),
            isEditable = isSearchActive,
            text = hint,
            value = searchText,
            onClick = { isSearchActive = true },
            onTextChanged = { searchText = it },
            iconRes = R.drawable.ic_search,
            enabled = true,
            onSearch = {
                if (it.isEmpty()) {
                    // Submitting empty text turns the field back into the hint and clears the id
                    // filter. onSearchTextChanged still runs below, with the empty string.
                    isSearchActive = false
                    onSearchCleared()
                }
                dateText = chooseText
                onSearchTextChanged(it)
            },
            onClear = {
                isSearchActive = false
                onSearchCleared()
            },
            keyboardController = keyboardController,
        )

        Spacer(Modifier.width(ThemeDimensions.horizontalSpacing))

        // Blocks a second picker while one is showing. Both selection and cancel reset the flag,
        // so the field works again afterwards.
        var isDatePickerOpen by remember { mutableStateOf(false) }
        val onDateFieldClick: () -> Unit = {
            if (!isDatePickerOpen) {
                // Hides any keyboard still open from the id field before the dialog appears.
                keyboardController?.hide()
                isDatePickerOpen = true
                // year, month and dayOfMonth are passed unchanged to both dateTimeToMillis and
                // onDateSelected, so the label and the filter use the same month convention. The
                // label shows that day at midnight, formatted as dd/MM/yyyy.
                context.showDatePicker(
                    true,
                    onDateSelected = { _, year, month, dayOfMonth ->
                        isDatePickerOpen = false
                        val selectedDate = dateTimeToMillis(year, month, dayOfMonth, 0, 0, 0)
                        dateText = selectedDate.formatMillis("dd/MM/yyyy")
                        searchText = ""
                        isSearchActive = false
                        onDateSelected(year, month, dayOfMonth)
                    },
                    onCancelListener = { isDatePickerOpen = false },
                )
            }
        }

        // The date field is never editable and enabled is false, so its label takes no click of
        // its own. Taps on the row go to onDateFieldClick. The leading icon opens the picker too,
        // because this onSearch ignores its argument. On clear, onTextChanged first empties
        // dateText, and then onClear puts the hint back.
        PastDrawsSearchField(
            modifier = Modifier
                .weight(1f)
                .aspectRatio(4f)
                .noRippleClickable(onDateFieldClick),
            text = dateText,
            onTextChanged = { dateText = it },
            iconRes = R.drawable.ic_calendar,
            enabled = false,
            onSearch = { onDateFieldClick() },
            onClear = {
                onClearDateClicked()
                dateText = chooseText
            },
            keyboardController = keyboardController,
        )
    }
}

/**
 * The weights 0.3, 0.8 and 0.3 give the middle area 0.8 of 1.4 of the row width, about 57 percent,
 * with the two icons splitting the rest equally.
 */
@Composable
private fun PastDrawsSearchField(
    modifier: Modifier,
    textFieldModifier: Modifier = Modifier,
    isEditable: Boolean = false,
    text: String,
    value: String = "",
    onClick: () -> Unit = {},
    onTextChanged: (String) -> Unit = {},
    iconRes: Int,
    enabled: Boolean,
    onSearch: (String) -> Unit = {},
    onClear: () -> Unit,
    keyboardController: SoftwareKeyboardController?,
) {
    // background paints the rounded fill, and clip keeps the children inside the same 8dp corners.
    Row(
        modifier = modifier
            .background(ThemeColors.searchFieldBackground, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .weight(0.3f)
                .fillMaxHeight()
                .noRippleClickable {
                    // The leading icon submits the current value, the same as the keyboard's
                    // Search action.
                    keyboardController?.hide()
                    onSearch(value)
                }
                .padding(ThemeDimensions.verticalSpacing),
            tint = ThemeColors.searchFieldContent,
        )

        Box(
            modifier = Modifier
                .weight(0.8f)
                .fillMaxHeight(),
            contentAlignment = Alignment.CenterStart,
        ) {
            // isEditable switches between a live field showing value and a static label showing
            // text. Only the editable branch carries textFieldModifier, so the focus request
            // happens only after the id field has been clicked.
            if (isEditable) {
                // KeyboardType.Number only chooses the keyboard layout. onValueChange stores
                // whatever text arrives, without filtering it.
                BasicTextField(
                    value = value,
                    onValueChange = onTextChanged,
                    modifier = textFieldModifier,
                    enabled = enabled,
                    textStyle = TextStyle(
                        color = ThemeColors.searchFieldContent,
                        fontSize = 12.sp,
                        fontFamily = ThemeFonts.regular,
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Search,
                    ),
                    keyboardActions = KeyboardActions(
                        onSearch = {
                            keyboardController?.hide()
                            onSearch(value)
                        },
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(ThemeColors.searchFieldContent),
                )
            } else {
                // The label takes clicks only when enabled, stays on one line and is cut with an
                // ellipsis when too long. Its size goes through nonScaledSp.
                Text(
                    text = text,
                    modifier = Modifier
                        .fillMaxWidth()
                        .thenIf(enabled) { noRippleClickable(onClick) },
                    color = ThemeColors.searchFieldContent,
                    fontSize = nonScaledSp(12.sp),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        Icon(
            painter = painterResource(R.drawable.ic_clear),
            contentDescription = null,
            modifier = Modifier
                .weight(0.3f)
                .fillMaxHeight()
                .noRippleClickable {
                    // Clears the text before calling onClear, so a caller that sets its own text
                    // in onClear, such as the date field restoring its hint, has the final say.
                    onTextChanged("")
                    onClear()
                }
                .padding(ThemeDimensions.verticalSpacing),
            tint = ThemeColors.searchFieldContent,
        )
    }
}
