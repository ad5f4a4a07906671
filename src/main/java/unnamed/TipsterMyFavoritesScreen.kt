/*
 * Renders a favorites list of tipster slips with Jetpack Compose and passes every user action back
 * out through callbacks, keeping no selection state of its own. MyFavoritesScreen shows either an
 * empty-state message or FavoritesContentBody, depending on whether uiState.items is empty. The
 * body stacks a scrollable list above a bottom action area. The list holds a select-all row, a
 * placeholder card, then one card per slip. The action area shows two side-by-side bet buttons
 * when hasMultipleSelected is true, and otherwise a single play button whose label resource and
 * enabled flag come from uiState. Selection values arrive as Compose State objects read during
 * composition, so a change there recomposes only the parts that read it.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws a 24dp pill-shaped toggle: the checkbox icon on an accent fill when checked, an empty pill
 * when not. Both branches report the inverse of the current value rather than changing anything,
 * so the toggle only flips once the caller updates the State passed in.
 */
@Composable
fun SelectAllCheckbox(checked: State<Boolean>, onSelectClicked : (Boolean) -> Unit) {
    // Reading checked.value here subscribes this composable to the State, so toggling it
    // recomposes the toggle and switches branches.
    if (checked.value) {
        // Padding comes after background but before clip and clickable. The pill is filled at the
        // full 24dp, while the icon, the ripple and the tap target cover only the area inset by
        // size4 on each side.
        Icon(
            painter = painterResource(id = R.drawable.checkboxChecked),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .background(
                    color = ColorPalette.accent(),
                    shape = AppShapes.pillShape
                )
                .padding(Dimensions.size4)
                .clip(AppShapes.pillShape)
                .clickable(onClick = { onSelectClicked(!checked.value) }),
            tint = Color.content()
        )
    } else {
        // This branch has no padding, so the whole 24dp pill is both the drawn area and the tap
        // target.
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(
                    color = ColorPalette.uncheckedBackground(),
                    shape = AppShapes.pillShape
                )
                .clip(AppShapes.pillShape)
                .clickable(onClick = { onSelectClicked(!checked.value) })
        )
    }
}

/**
 * Full-width bottom button on the surface colour. Despite its name, checked holds a string
 * resource id, so the caller picks the label by swapping ids. The enabled State is handed straight
 * to FilledButton.
 */
@Composable
private fun PlayAllButton(checked: State<Int>, enabled: State<Boolean>, onPlayAllClicked: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.surface())
            .padding(Dimensions.size12),
        contentAlignment = Alignment.Center,
    ) {
        // Resolved on each recomposition, so a new resource id in checked changes the label
        // immediately.
        val text = stringResource(checked.value)
        FilledButton(
            label = text,
            onClicked = onPlayAllClicked,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            containerColor = appColors().primary,
            fontSize = adjustedFontSize(16.sp),
            maxLines = 1,
        )
    }
}

/**
 * A clickable tile showing an icon above up to two lines of label. titleRes is a drawable id for
 * the image and textRes is the label. text is used only as the image's content description.
 */
@Composable
private fun PlayBetButton(
    modifier : Modifier = Modifier,
    titleRes: Int,
    textRes: Int,
    text : String,
    enabled : Boolean = true,
    containerColor: Color = ColorPalette.buttonContainer(),
    onClick: () -> Unit
) {
    // Clip runs before background so the rounded corners shape both the fill and the ripple.
    // Clickable runs before padding so the padded area is tappable too, and a false enabled turns
    // off clicks without changing the look.
    Column(
        modifier = modifier
            .clip(shapeFromDp(Dimensions.size12))
            .background(containerColor)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = Dimensions.size12, vertical = Dimensions.buttonVerticalPadding),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size12, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Image(
            painter = painterResource(id = titleRes),
            contentDescription = text,
            modifier = Modifier.size(Dimensions.size16),
            contentScale = ContentScale.Crop
        )
        Text(
            text = stringResource(textRes),
            color = Color.content(),
            fontSize = adjustedFontSize(14.sp),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Select-all row with the label and checkbox pushed to the end edge. It forwards the toggle value
 * unchanged to the caller.
 */
@Composable
private fun SelectAllFavoritesItem(checked: State<Boolean>, onSelectAllToggled: (Boolean) -> Unit) {
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorPalette.surface())
            .padding(Dimensions.size8),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.size12, Alignment.End),
        verticalAlignment = Alignment.CenterVertically){
        Text(
            text = stringResource(R.string.selectAll),
            color = ColorPalette.accent(),
            fontSize = adjustedFontSize(14.sp),
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium
        )

        SelectAllCheckbox(checked, onSelectClicked = onSelectAllToggled)
    }
}

/**
 * When items is empty, neither the select-all row nor any play button is composed, so no select or
 * play callback can fire.
 */
@Composable
fun MyFavoritesScreen(
    uiState: TipsterMyFavoritesUiState,
    onSelectedAllClicked: (Boolean) -> Unit,
    onSelectedClicked: (TipsterSlipUiItem) -> Unit,
    onTipsterProfileClicked: (String) -> Unit,
    onPlayAllClicked: () -> Unit,
    onPlayNowClicked: (TipsterSlipUiItem) -> Unit,
    onFavoriteClicked: (TipsterSlipUiItem) -> Unit,
    onPlaySeparateBetsClicked: () -> Unit,
    onPlaySingleBetClicked: () -> Unit,
    onNumberOfLikesSlipClicked: (TipsterSlipUiItem) -> Unit,
    onNumberOfLikesOutcomeClicked: (TipsterSlipUiItem) -> Unit
) {

    if (uiState.items.isEmpty()) {
        EmptyStateMessage(R.string.noFavorites, Modifier.padding(Dimensions.size12))
    } else {
        FavoritesContentBody(
            uiState = uiState,
            onSelectedAllClicked = onSelectedAllClicked,
            onSelectedClicked = onSelectedClicked,
            onTipsterProfileClicked = onTipsterProfileClicked,
            onPlayAllClicked = onPlayAllClicked,
            onPlayNowClicked = onPlayNowClicked,
            onFavoriteClicked = onFavoriteClicked,
            onPlaySeparateBetsClicked = onPlaySeparateBetsClicked,
            onPlaySingleBetClicked = onPlaySingleBetClicked,
            onNumberOfLikesSlipClicked = onNumberOfLikesSlipClicked,
            onNumberOfLikesOutcomeClicked = onNumberOfLikesOutcomeClicked
        )
    }
}

/**
 * Lays out the list and a bottom action area. Every callback is passed through untouched to the
 * card items or buttons.
 */
@Composable
private fun FavoritesContentBody(
    uiState: TipsterMyFavoritesUiState,
    onSelectedAllClicked: (Boolean) -> Unit,
    onSelectedClicked: (TipsterSlipUiItem) -> Unit,
    onTipsterProfileClicked: (String) -> Unit,
    onPlayAllClicked: () -> Unit,
    onPlayNowClicked: (TipsterSlipUiItem) -> Unit,
    onFavoriteClicked: (TipsterSlipUiItem) -> Unit,
    onPlaySeparateBetsClicked: () -> Unit,
    onPlaySingleBetClicked: () -> Unit,
    onNumberOfLikesSlipClicked: (TipsterSlipUiItem) -> Unit,
    onNumberOfLikesOutcomeClicked: (TipsterSlipUiItem) -> Unit
) {
    Column(
        modifier = Modifier.
            fillMaxWidth()
    ) {
        // weight(1f) gives the list whatever height remains after the action area is measured,
        // which keeps the buttons pinned below a list that scrolls.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = rememberLazyListState(),
        ) {
            // The select-all row is a list item, so it scrolls away with the cards rather than
            // staying fixed.
            item{
                SelectAllFavoritesItem(checked = uiState.selectAllToggleEnabled, onSelectAllToggled = onSelectedAllClicked)
            }
            // The placeholder card is always composed as the second entry, whatever the number of
            // slips.
            item{
                TipsterMyFavoriteCardItemPlaceholder()
            }

            items(uiState.items) { slip ->
                TipsterMyFavoriteCardItem(
                    slip = slip,
                    onSelectedClicked = onSelectedClicked,
                    onTipsterProfileClicked = onTipsterProfileClicked,
                    onPlayNowClicked = onPlayNowClicked,
                    onFavoriteClicked = onFavoriteClicked,
                    onNumberOfLikesSlipClicked = onNumberOfLikesSlipClicked,
                    onNumberOfLikesOutcomeClicked = onNumberOfLikesOutcomeClicked
                )
            }
        }

        // The choice is made only from the hasMultipleSelected flag, with no selection count
        // checked here. True gives two bet buttons, false gives the single play button.
        if (uiState.hasMultipleSelected){
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorPalette.surface())
                    .padding(Dimensions.size12),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.buttonSpacing, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ){
                // Each button has weight 1f/2 = 0.5. Equal weights split the row width, minus
                // buttonSpacing, evenly between the two.
                PlayBetButton(modifier = Modifier.weight(1f/2), titleRes = R.drawable.playSingleBetIcon,
                    textRes = R.string.playSingleBet,
                    text = stringResource(R.string.playSingleBet), onClick = onPlaySingleBetClicked)
                PlayBetButton(modifier = Modifier.weight(1f/2), titleRes = R.drawable.playSeparateBetsIcon,
                    textRes = R.string.playSeparateBets,
                    text = stringResource(R.string.playSeparateBets), onClick = onPlaySeparateBetsClicked)
            }
        } else {
            // uiState supplies both the label resource and the enabled flag, so the button's text
            // and whether it can be pressed stay in step with the state.
            PlayAllButton(checked = uiState.playBtnText, enabled = uiState.playBtnEnabled, onPlayAllClicked = onPlayAllClicked)
        }
    }
}
