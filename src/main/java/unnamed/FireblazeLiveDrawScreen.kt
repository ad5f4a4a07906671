/*
 * Renders a live-draw screen: a title, a horizontal row of draw tabs, a scrollable list of bet
 * cards, and a create-bet button, all driven by one FireblazeLiveDrawUiState. The state supplies
 * the tabs, the active bets, the scrollbar style and the tab, replay and claim callbacks. These
 * values flow down through FireblazeLiveDrawContent into the tab row and the bet list. Each bet
 * card is its own bounded LazyColumn built by betItems. Its action row is shown only while the
 * state's isCurrentTabActive flag is true.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.State
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Lays out a bet's action labels at opposite ends of the row. The payout label's click invokes
 * onCancelClick and the bet-sum label's click invokes onRepeatClick, and betItems binds both to
 * the bet being shown.
 */
@Composable
private fun FireblazeLiveDrawButtonsRow(
  showRepeatAction: Boolean,
  payoutAmount: String,
  betSum: String,
  onRepeatClick: () -> Unit,
  onCancelClick: () -> Unit,
) {
  Row(
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(top = Dimensions.size6),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The payout label appears only when the bet allows the repeat action.
    if (showRepeatAction) {
      // Clipping comes before the background so the fill takes the rounded shape, and padding
      // comes after clickable so the touch area includes the padding.
      Text(
        text = stringResource(R.string.payoutButton, payoutAmount),
        modifier =
          Modifier
            .clip(RoundedCornerShape(SpacingSmall))
            .background(ButtonBackground)
            .clickable { onCancelClick() }
            .padding(Dimensions.size8),
        color = Color.White,
        fontSize = adjustedFontSize(14.sp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.labelLarge,
      )
    } else {
      // This zero-size spacer keeps two children in the row, so SpaceBetween still pushes the
      // bet-sum label to the right edge; a lone child would sit at the start.
      Spacer(
        modifier = Modifier,
      )
    }
    Text(
      text = stringResource(R.string.betSumButton, betSum),
      modifier =
        Modifier
          .background(MaterialTheme.colorScheme.primary, RoundedCornerShape(SpacingSmall))
          .clickable { onRepeatClick() }
          .padding(Dimensions.size8),
      color = Color.White,
      fontSize = adjustedFontSize(14.sp),
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.labelLarge,
    )
  }
}

/**
 * Weights 0.1, 0.9 and 0.2 add to 1.2, so once the unweighted tab row is measured, the title gets
 * about 8%, the bet list 75% and the button about 17% of the height that is left.
 */
@Composable
private fun FireblazeLiveDrawContent(
  uiState: FireblazeLiveDrawUiState,
  onCreateBetClicked: () -> Unit,
  modifier: Modifier = Modifier,
) =
  Column(
    modifier =
      modifier
        .fillMaxSize()
        .padding(start = Dimensions.size8),
    verticalArrangement = Arrangement.spacedBy(Dimensions.size6, Alignment.Top),
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      text = stringResource(R.string.liveDrawTitle),
      modifier = Modifier.weight(0.1f),
      color = Color.White,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.labelLarge,
    )
    // The tab row has no weight, so it takes its natural height before the weighted children share
    // the rest.
    FireblazeLiveDrawTabsRow(uiState.tabs, uiState.onTabClicked)
    // showBetActions is passed as a State rather than a plain value, so only the lazy items that
    // read it recompose when the active tab changes.
    FireblazePlayMyBetsItems(
      bets = uiState.getActiveBets(),
      showBetActions = uiState.isCurrentTabActive(),
      scrollBar = uiState.scrollBarUiItem,
      modifier = Modifier.weight(0.9f),
      onRepeatClick = uiState.onReplayClicked,
      onCancelClick = uiState.onClaimClicked,
    )
    CreateBetButton(
      true,
      1.0f,
      R.string.createBet,
      Modifier
        .weight(0.2f)
        .align(Alignment.CenterHorizontally),
      onCreateBetClicked,
    )
  }

/**
 * This public entry point uses the default Modifier and otherwise only forwards its arguments to
 * the content.
 */
@Composable
fun FireblazeLiveDrawScreen(uiState: FireblazeLiveDrawUiState, onCreateBetClicked: () -> Unit) =
  FireblazeLiveDrawContent(uiState, onCreateBetClicked)

@Composable
private fun FireblazeLiveDrawTabsRow(tabItems: List<DrawTab>, onTabClick: (DrawTab) -> Unit) {
  LazyRow(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(Dimensions.size8, Alignment.Start),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    tabs(tabItems, onTabClick)
  }
}

/**
 * Emits one gradient button per tab. Each entry of tab.icons is resolved as a color resource and
 * becomes one stop of the gradient.
 */
private fun LazyListScope.tabs(
  drawTabs: List<DrawTab>,
  onTabClick: (DrawTab) -> Unit,
) {
  items(drawTabs) { tab ->
    GradientButton(
      text = stringResource(tab.titleResId),
      gradientColors = tab.icons.map { colorResource(it) },
      fontSize = 13.sp,
      shape = RoundedCornerShape(topStart = TabCornerSize, topEnd = TabCornerSize),
      onClick = { onTabClick(tab) },
    )
  }
}

@Composable
private fun FireblazePlayMyBetsItems(
  bets: SnapshotStateList<LiveDrawBetUiItem>,
  showBetActions: State<Boolean>,
  scrollBar: ScrollBarStyle,
  modifier: Modifier = Modifier,
  onRepeatClick: (LiveDrawBetUiItem) -> Unit,
  onCancelClick: (LiveDrawBetUiItem) -> Unit,
) {
  // The scroll state is remembered before the empty check, so it is kept across composition while
  // the list empties and refills.
  val scrollState = rememberScrollState()
  // With no bets, a centred message replaces the list and no scroll state is attached.
  if (bets.isEmpty()) {
    Column(
      modifier =
        modifier
          .fillMaxWidth()
          .padding(top = Dimensions.size48),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(
        text = stringResource(R.string.noBets),
        color = Color.White,
        fontSize = adjustedFontSize(14.sp),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
      )
    }
  } else {
    // The scrollbar gets the same scrollState as verticalScroll, so it tracks the column's actual
    // offset.
    Column(
      modifier =
        modifier
          .fillMaxWidth()
          .verticalScrollbar(
            scrollState,
            scrollBar.width,
            scrollBar.color,
            scrollBar.trackColor,
            scrollBar.cornerRadius,
          )
          .verticalScroll(scrollState)
          .padding(end = Dimensions.size8),
      verticalArrangement = Arrangement.spacedBy(Dimensions.size8, Alignment.Top),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Each bet gets its own LazyColumn inside a vertically scrolling Column. heightIn(max =
      // 500.dp) gives it a finite height limit, because Compose rejects a lazy list measured with
      // unbounded height inside a scrolling parent.
      bets.forEach { bet ->
        LazyColumn(
          modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 500.dp)
            .border(BorderWidth, Color.White, RoundedCornerShape(Dimensions.size8))
            .background(CardBackground.copy(alpha = 0.5f), RoundedCornerShape(Dimensions.size8))
            .padding(Dimensions.size8),
          verticalArrangement = Arrangement.spacedBy(Dimensions.size8, Alignment.Top),
        ) {
          betItems(bet, showBetActions, onRepeatClick, onCancelClick)
        }
      }
    }
  }
}

/**
 * Fills one bet card with one item per area, followed by a single trailing item for the action
 * row.
 */
@OptIn(ExperimentalLayoutApi::class)
private fun LazyListScope.betItems(
  bet: LiveDrawBetUiItem,
  showBetActions: State<Boolean>,
  onRepeatClick: (LiveDrawBetUiItem) -> Unit,
  onCancelClick: (LiveDrawBetUiItem) -> Unit,
) {
  val areas = bet.areas
  // The area ids act as keys, so they must be unique within one bet, because Compose rejects
  // duplicate keys in a single lazy list. Areas of different bets live in separate LazyColumns.
  itemsIndexed(
    items = areas,
    key = { _, area -> area.id },
  ) { index, area ->
    Column(
      modifier = Modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.spacedBy(SpacingSmall, Alignment.Top),
      horizontalAlignment = Alignment.Start,
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(
          text = stringResource(R.string.areaTitle, stringResource(area.gameType.titleRes)),
          color = Color.White,
          fontSize = 12.sp,
          textAlign = TextAlign.Start,
          style = MaterialTheme.typography.bodySmall,
        )
        // The draw info is shown once per bet, next to its first area.
        if (index == 0) {
          DrawsInfo(
            playedDraws = bet.playedDraws.toString(),
            totalDraws = bet.totalDraws.toString(),
            progress = bet.drawProgress,
          )
        }
      }
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The FlowRow wraps after five selections, so 12 selections form rows of 5, 5 and 2. Each
        // selection asks for 11% of the width offered to the FlowRow.
        FlowRow(
          modifier = Modifier,
          horizontalArrangement = Arrangement.spacedBy(Dimensions.size6, Alignment.Start),
          verticalArrangement = Arrangement.spacedBy(Dimensions.size6, Alignment.CenterVertically),
          maxItemsInEachRow = 5,
        ) {
          area.selections.forEach { selection ->
            selection.Draw(Modifier.fillMaxWidth(0.11f))
          }
        }
        // Because of SpaceBetween, the area's cost label sits at the right end, opposite the
        // selections.
        AmountLabel(formatAmount(area.cost))
      }
    }
  }
  // This item is always emitted, even when the actions are hidden. The State is read inside the
  // item, so a change to the flag recomposes only this item, which is then either filled or left
  // empty.
  item {
    if (showBetActions.value) {
      FireblazeLiveDrawButtonsRow(
        showRepeatAction = bet.showRepeatAction,
        payoutAmount = formatAmount(bet.payoutAmount),
        betSum = formatAmount(bet.betSum),
        onRepeatClick = { onRepeatClick(bet) },
        onCancelClick = { onCancelClick(bet) },
      )
    }
  }
}
