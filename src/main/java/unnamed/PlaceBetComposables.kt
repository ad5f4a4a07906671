/*
 * Builds the bottom sheet for placing a bet. PlaceBetScreen observes LiveData from
 * PlaceBetViewModel and DashboardGeneralViewModel and passes plain values and view-model method
 * references into PlaceBetContent. PlaceBetContent stacks a title with store status, an optional
 * favourite row, an optional collapsible voucher list and the action options. User actions go back
 * only through those callbacks; the composables keep just local UI state, such as the list's
 * expanded flag and the favourite tick. The voucher list's height is capped from the measured
 * sizes of the other sections, so the list is composed only once the action options have reported
 * a size.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.bottomsheet.bet.PlaceBetViewModel
import unnamed.Dimensions.iconPadding
import unnamed.Dimensions.itemPadding
import unnamed.Dimensions.screenPadding

/**
 * Flips the flag through setExpanded; writing the MutableState recomposes its readers, which
 * rotates the arrow and shows or hides the list together.
 */
private fun toggleExpanded(isExpanded: MutableState<Boolean>) {
    setExpanded(isExpanded, !isExpanded.value)
}

/**
 * Draws a header with the voucher count and an expand arrow, a hint line, and a list that can
 * collapse. The header shows voucherCount as given, not vouchers.size. Selection is not held here:
 * it comes in as selectedVoucher and goes out through onVoucherClicked.
 */
@Composable
private fun KinoVouchersList(
    modifier: Modifier,
    voucherCount: Int,
    vouchers: List<LoyaltyVoucherUiItem>,
    selectedVoucher: LoyaltyVoucherUiItem?,
    onVoucherClicked: (LoyaltyVoucherUiItem?) -> Unit
) {

    Column(modifier = modifier) {
        // Starts expanded, so the list is visible the first time it appears. The flag lives only
        // while this list stays in composition; PlaceBetContent drops the list when vouchers
        // become empty, and the flag then resets to true.
        val expanded = remember { mutableStateOf(true) }
        HorizontalDivider()
        Spacer(Modifier.height(iconPadding))

        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = screenPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 0.9 and 0.1 weights split the row between the title and the arrow icon.
            Text(
                text = stringResource(R.string.availableVouchers, voucherCount),
                modifier = Modifier
                    .weight(0.9f)
                    .padding(horizontal = itemPadding),
                color = appColors().text,
                fontSize = adjustedFontSize(18.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.displaySmall
            )

            // The arrow points at 0 degrees when expanded and 180 when collapsed, animated over
            // 300 ms. That matches the list's 300 ms enter and exit, so arrow and list move
            // together.
            val rotation = animateFloatAsState(
                if (isExpanded(expanded)) 0f else 180f,
                tween(300),
                label = ""
            )

            // aspectRatio(2f) makes the icon half as tall as its weighted width. clip comes before
            // clickable so the touch ripple stays circular.
            Icon(
                painter = painterResource(IconRes.expandArrow),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.1f)
                    .aspectRatio(2f)
                    .padding(horizontal = itemPadding)
                    .clip(CircleShape)
                    .rotate(rotation.value)
                    .clickable {
                        toggleExpanded(expanded)
                    },
                tint = Color.Black
            )
        }

        Text(
            text = stringResource(R.string.vouchersHint),
            modifier = Modifier
                .padding(horizontal = screenPadding)
                .padding(horizontal = itemPadding),
            color = Color.Gray,
            fontSize = adjustedFontSize(12.sp),
            style = MaterialTheme.typography.titleLarge
        )

        // When collapsed, the LazyColumn and its padding are gone, so this spacer keeps a small
        // gap below the hint.
        if (!isExpanded(expanded)) {
            Spacer(Modifier.height(itemPadding))
        }

        // Combines fade with vertical expand or shrink, both 300 ms on expandEasing, so the sheet
        // grows and shrinks smoothly instead of jumping.
        AnimatedVisibility(
            visible = isExpanded(expanded),
            enter = fadeIn(tween(300, easing = expandEasing)) +
                expandVertically(tween(300, easing = expandEasing)),
            exit = fadeOut(tween(300, easing = expandEasing)) +
                shrinkVertically(tween(300, easing = expandEasing))
        ) {

            // The caller's heightIn cap bounds this list, so it scrolls once its items need more
            // than the space left for them.
            LazyColumn(
                modifier = Modifier
                    .padding(top = iconPadding, bottom = screenPadding),
                verticalArrangement = Arrangement.spacedBy(iconPadding)
            ) {
                // A row is ticked only when its item equals selectedVoucher by ==; a null
                // selection ticks none.
                items(vouchers) { item ->
                    VoucherItem(
                        voucher = item,
                        selected = selectedVoucher == item,
                        onClick = onVoucherClicked
                    )
                }
            }
        }
    }
}

/**
 * Stateless layout of the sheet: every value comes in as a parameter and every action goes out
 * through a callback. maxHeight is in pixels, because it is converted with toDp. betCount is a
 * string resource id, and the default id R.string.defaultEditBetText tells ActionOptions to hide
 * its edit-bet section.
 */
@Composable
private fun PlaceBetContent(
    maxHeight: Int,
    favoriteState: State<Boolean>?,
    voucherCount: Int = 0,
    vouchers: List<LoyaltyVoucherUiItem> = emptyList(),
    selectedVoucher: LoyaltyVoucherUiItem? = null,
    odds: Double = 0.0,
    betAmount: Double = 0.0,
    betCount: Int = R.string.defaultEditBetText,
    isFavorite: Boolean,
    onBetPlaced: () -> Unit,
    onVoucherClicked: (LoyaltyVoucherUiItem?) -> Unit,
    onPlaceBet: () -> Unit,
    onEditBet: () -> Unit,
    storeState: StoreDataState?,
    storeTextRes: Int = 0,
    onFavoriteChecked: (Boolean) -> Unit,
    onCheckStoreStatus: () -> Unit
) {
    // The full-screen Column and the sheet share this Box, and the sheet sits on top, anchored to
    // the bottom.
    Box {
        // Tapping outside the sheet closes it.
        Column(
            Modifier
                .fillMaxSize()
                .noRippleClickable { onBetPlaced() }
        ) {
        }
        // The empty click handler makes taps on the sheet land here rather than on the full-screen
        // dismiss area beneath, so tapping inside the sheet does not close it.
        Column(
            Modifier
                .noRippleClickable { }
                .align(Alignment.BottomCenter)
                .clip(RoundedCornerShape(topStart = sheetCornerRadius, topEnd = sheetCornerRadius))
                .background(Color.White)
        ) {
            // height holds the title's measured size, height2 the action options' size and height3
            // the favourite row's, all in pixels; IntSize.Zero means not measured yet.
            val height = remember { mutableStateOf(IntSize.Zero) }
            val height2 = remember { mutableStateOf(IntSize.Zero) }
            val height3 = remember { mutableStateOf(IntSize.Zero) }

            PlaceBetTitle(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = screenPadding, vertical = itemPadding)
                    .onSizeChanged {
                        // Writing the new size triggers a recomposition, which recomputes the
                        // voucher list's height cap.
                        height.value = it
                    },
                count = vouchers.size,
                onClose = onBetPlaced,
                storeState = storeState,
                storeTextRes = storeTextRes,
                onStoreAction = onCheckStoreStatus
            )

            // A null favoriteState and a false value both hide the favourite row; comparing with
            // == true covers the null case.
            val showFavorite = favoriteState?.value == true
            if (showFavorite) {
                // Measures the favourite row only while it is shown.
                Box(Modifier.onSizeChanged { height3.value = it }) {
                    FavoriteBetItem { onFavoriteChecked(it) }
                }
            }
            // Uses 0 when the row is hidden, so a size stored from an earlier showing is not
            // subtracted.
            val favoriteHeight = if (showFavorite) height3.value.height else 0

            // On the first pass height2 is still IntSize.Zero, so the list is skipped.
            // ActionOptions then reports its size, the write to height2 recomposes, and the list
            // appears with a cap that already leaves room for the options below it.
            if (vouchers.isNotEmpty() && height2.value != IntSize.Zero) {
                val density = LocalDensity.current
                // Space left for the list once the title, the favourite row and the action options
                // are laid out, read afresh on every composition. Example: maxHeight 2000 px, title
                // 300 px and actions 400 px leave 1300 px, which is then turned into dp.
                val offsetVouchers = with(density) { (maxHeight - height.value.height - favoriteHeight - height2.value.height).toDp() }
                // min 0 lets the list shrink to nothing; max keeps the title, favourite row and
                // action options within maxHeight.
                KinoVouchersList(
                    modifier = Modifier
                        .heightIn(min = 0.dp, max = offsetVouchers),
                    voucherCount = voucherCount,
                    vouchers = vouchers,
                    selectedVoucher = selectedVoucher,
                    onVoucherClicked = onVoucherClicked
                )
            }

            ActionOptions(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = screenPadding)
                    .onSizeChanged {
                        // Stores the action options' size for the cap above. The first write here
                        // is also what lets the voucher list appear.
                        height2.value = it
                    },
                odds = odds,
                betAmount = betAmount,
                betCount = betCount,
                selectedVoucher = selectedVoucher,
                isFavorite = isFavorite,
                onPlaceBet = onPlaceBet,
                onEditBet = onEditBet
            )
        }
    }
}

/**
 * Collects the view-model state and hands it to PlaceBetContent. observeAsState yields null until
 * each LiveData has a value, so every field falls back to a default. For example, before
 * placeBetUi emits, the sheet shows no vouchers, odds 0.0 and a disabled place-bet button, because
 * isFavorite falls back to false.
 */
@Composable
fun PlaceBetScreen(
    viewModel: PlaceBetViewModel,
    maxHeight: Int,
    dashboardGeneralViewModel: DashboardGeneralViewModel
) {
    val betState = viewModel.placeBetUi.observeAsState()
    val selectedVoucher = viewModel.selectedVoucher.observeAsState()
    val betAmount = viewModel.remainingAmount.observeAsState()
    // Store status comes from the dashboard view model, not the place-bet one.
    val store = dashboardGeneralViewModel.getStore().observeAsState()
    // onBetPlaced is wired to onDismissClicked, so both the close icon and a tap outside the sheet
    // call the same dismiss handler.
    PlaceBetContent(
        maxHeight = maxHeight,
        favoriteState = betState.value?.favoriteState,
        voucherCount = betState.value?.voucherCount ?: 0,
        vouchers = betState.value?.vouchers ?: ArrayList(),
        selectedVoucher = selectedVoucher.value,
        odds = betState.value?.odds ?: 0.0,
        betAmount = betAmount.value ?: 0.0,
        betCount = betState.value?.betCount ?: R.string.defaultEditBetText,
        isFavorite = betState.value?.isFavorite ?: false,
        onBetPlaced = viewModel::onDismissClicked,
        onVoucherClicked = viewModel::onVoucherSelected,
        onPlaceBet = viewModel::onPlaceBetClicked,
        onEditBet = viewModel::onEditBetClicked,
        storeState = store.value,
        storeTextRes = betState.value?.storeTextRes ?: 0,
        onFavoriteChecked = viewModel::onCheckedChange,
        onCheckStoreStatus = viewModel::onNavigationRequested
    )
}

/**
 * Shows a centred title and a close icon, with the store status row beneath. count > 0 picks the
 * title that mentions vouchers; PlaceBetContent passes vouchers.size.
 */
@Composable
private fun PlaceBetTitle(
    modifier: Modifier,
    count: Int,
    onClose: () -> Unit,
    storeState: StoreDataState?,
    storeTextRes: Int,
    onStoreAction: () -> Unit
) {
    val title = if (count > 0) {
        stringResource(R.string.placeBetTitleWithVouchers)
    } else {
        stringResource(R.string.placeBetTitleNoVouchers)
    }

    Column(modifier = modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This empty 0.1 slot mirrors the close icon's 0.1 weight, so the centred title sits
            // in the middle of the whole row.
            Spacer(Modifier.weight(0.1f))

            Text(
                text = title,
                modifier = Modifier
                    .weight(0.9f)
                    .padding(horizontal = itemPadding),
                color = appColors().text,
                fontSize = adjustedFontSize(16.sp),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.displaySmall
            )

            Icon(
                painter = painterResource(IconRes.close),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.1f)
                    .aspectRatio(1f)
                    .padding(iconPadding)
                    .clip(CircleShape)
                    .clickable { onClose() },
                tint = appColors().icon
            )
        }

        // Sits inside the measured Column, so its height counts toward the title size that
        // PlaceBetContent subtracts.
        StoreStatusItem(storeState, storeTextRes, onStoreAction)
    }
}

/**
 * Shows a store status icon next to styled text. getStoreStatusTransactionalText returns a pair
 * and is handed the onClick action. The first part of the pair is a string resource id; the second
 * is passed, together with the resolved string, to rememberAnnotatedText.
 */
@Composable
private fun StoreStatusItem(
    storeState: StoreDataState?,
    textRes: Int,
    onClick: () -> Unit
) {
    val status = getStoreStatusTransactionalText(storeState, textRes) { onClick() }
    Row(
        Modifier
            .padding(top = itemPadding),
        horizontalArrangement = Arrangement.spacedBy(iconPadding),
        verticalAlignment = Alignment.Top
    ) {
        // getStoreStatusIcon picks the drawable from the same storeState; the 0.1 and 0.9 weights
        // split the row between icon and text.
        Image(
            painter = painterResource(getStoreStatusIcon(storeState)),
            contentDescription = null,
            modifier = Modifier
                .weight(0.1f)
                .aspectRatio(1f)
                .padding(vertical = itemPadding)
        )

        Text(
            text = rememberAnnotatedText(stringResource(status.first), status.second),
            modifier = Modifier.weight(0.9f),
            color = appColors().text,
            fontSize = adjustedFontSize(14.sp),
            style = MaterialTheme.typography.titleLarge
        )
    }
}

/**
 * Shows one voucher row: a title, a checkbox and an optional expiry line. A disabled voucher is
 * drawn in grey and its checkbox gets a false enabled state.
 */
@Composable
private fun VoucherItem(
    voucher: LoyaltyVoucherUiItem,
    selected: Boolean,
    onClick: (LoyaltyVoucherUiItem?) -> Unit
) {
    Column {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = screenPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = voucher.title.resolve(),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = itemPadding),
                color = if (voucher.enabled) Color.Black else Color.Gray,
                fontSize = adjustedFontSize(18.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.headlineSmall
            )

            // align is the RowScope modifier and centres the checkbox vertically in the row.
            val checkboxModifier = Modifier
                .padding(horizontal = itemPadding)
                .align(Alignment.CenterVertically)
            // The checkbox gets its checked value as a State from rememberUpdatedState, so it
            // reflects the parent's selection on each recomposition. The tick changes only when
            // selectedVoucher changes upstream.
            val checkedState = rememberUpdatedState(selected)
            val enabledState = rememberUpdatedState(voucher.enabled)
            AppCheckbox(
                checkedState,
                {
                    // Checking reports this voucher; unchecking reports null, which clears the
                    // selection rather than picking another voucher.
                    if (it) {
                        onClick(voucher)
                    } else {
                        onClick(null)
                    }
                },
                checkboxModifier,
                enabledState
            )
        }

        // The expiry line is drawn only when the voucher has an expiration date.
        voucher.expirationDate?.let {
            Text(
                text = stringResource(R.string.voucherExpiration, it),
                modifier = Modifier
                    .padding(horizontal = screenPadding)
                    .padding(horizontal = itemPadding)
                    .padding(top = textTopPadding),
                color = if (voucher.enabled) Color.Gray else Color.LightGray,
                fontSize = adjustedFontSize(14.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        Spacer(Modifier.height(iconPadding))
        HorizontalDivider()
    }
}

/**
 * Shows the main button and, when betCount is not the default id, an edit-bet label and link. The
 * button is enabled only when isFavorite is true. Its colour comes from the brush chosen below,
 * not from the button's own colours.
 */
@Composable
private fun ActionOptions(
    modifier: Modifier,
    odds: Double,
    betAmount: Double,
    betCount: Int,
    selectedVoucher: LoyaltyVoucherUiItem?,
    isFavorite: Boolean,
    onPlaceBet: () -> Unit,
    onEditBet: () -> Unit
) {
    // The brand case repeats the same colour at both stops, giving a solid fill; the other case is
    // a two-colour grey gradient.
    val brush = when (isFavorite) {
        true -> Brush.horizontalGradient(
            listOf(appColors().brand, appColors().brand),
            tileMode = TileMode.Clamp
        )
        false -> Brush.horizontalGradient(
            listOf(disabledGradientStart, disabledGradientEnd),
            tileMode = TileMode.Clamp
        )
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(itemPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // aspectRatio(8f) makes the button one eighth as tall as it is wide. The transparent
        // container and zero content padding let the brush fill the whole button.
        Button(
            onClick = { onPlaceBet() },
            modifier = Modifier.aspectRatio(8f),
            enabled = isFavorite,
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
                contentColor = Color.White
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(brush),
                contentAlignment = Alignment.Center
            ) {
                FlowRow(
                    horizontalArrangement = Arrangement.Center,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The values are shown through Double.toString, so 10.0 appears as "10.0".
                    // FlowRow wraps the texts onto new lines when they do not fit.
                    Text(odds.toString())
                    Text(betAmount.toString())
                    // The voucher title is added only when a voucher is selected.
                    selectedVoucher?.let { Text(it.title.resolve()) }
                }
            }
        }

        // Compares resource ids: the default id hides the whole edit section, spacer included.
        if (betCount != R.string.defaultEditBetText) {
            Text(
                text = stringResource(R.string.editBetLabel),
                color = Color.Black,
                fontSize = adjustedFontSize(14.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.headlineSmall
            )

            // betCount is resolved as a string resource, and tapping it calls onEditBet without a
            // ripple.
            Text(
                text = stringResource(betCount),
                modifier = Modifier.noRippleClickable { onEditBet() },
                color = Color.Black,
                fontSize = adjustedFontSize(14.sp),
                textDecoration = TextDecoration.Underline,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.displaySmall
            )

            Spacer(Modifier.height(sectionPadding))
        }
    }
}

/**
 * Shows a heart icon, a label and a checkbox, and reports changes through onCheckedChange. The
 * tick is local state that starts false each time the row enters composition; it is not read from
 * the view model.
 */
@Composable
private fun FavoriteBetItem(
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        Modifier
            .padding(horizontal = sectionPadding, vertical = itemPadding),
        horizontalArrangement = Arrangement.spacedBy(itemPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(IconRes.favorite),
            contentDescription = null,
            modifier = Modifier
                .weight(0.1f)
                .aspectRatio(1f),
            tint = Color.Red
        )

        Text(
            text = stringResource(R.string.favoriteBet),
            modifier = Modifier.weight(1f),
            color = appColors().text,
            fontSize = adjustedFontSize(14.sp),
            style = MaterialTheme.typography.titleLarge
        )

        val checkedState = remember { mutableStateOf(false) }

        AppCheckbox(
            checkedState,
            {
                // Updating the local state first makes the tick show at once; the callback then
                // tells the view model.
                checkedState.value = it
                onCheckedChange(it)
            }
        )
    }
}

/**
 * Writing through MutableState recomposes every composable that read this value.
 */
private fun setExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Reading state.value inside a composable subscribes that composable to later changes.
 */
private fun isExpanded(state: MutableState<Boolean>): Boolean =
    state.value
