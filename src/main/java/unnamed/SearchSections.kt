/*
 * Building blocks of the sportsbook search screen: the search field, section titles and rows, and
 * LazyListScope extensions that each add one section's items to a shared lazy list. Each section
 * builder emits a title item followed by one keyed item per entry, and each section uses its own
 * key prefix so that entries of different sections can share an id. Rows keep no state and report
 * taps through callbacks; the caller owns the text, the selection and the lists.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList

/** The search screen's field: back, the text, and a clear button. */
@Composable
fun SearchField(
    text: String,
    onSearchTextChanged: (String) -> Unit,
    onClear: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The text field takes the weight, so the back and clear buttons keep their size at either
    // end.
    Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onDismiss) { Icon(Icons.Filled.ArrowBack, contentDescription = "Back") }
        OutlinedTextField(
            value = text,
            onValueChange = onSearchTextChanged,
            modifier = Modifier.weight(1f),
            singleLine = true,
            placeholder = { Text(stringResource(R.string.search_hint)) },
        )
        // Empties the text through onSearchTextChanged before calling onClear, so the caller
        // already holds the empty text when onClear runs.
        IconButton(onClick = {
            onSearchTextChanged("")
            onClear()
        }) { Icon(Icons.Filled.Clear, contentDescription = "Clear") }
    }
}

/** A section's title (the search's, the hot bets'), with its icon where it has one. */
@Composable
fun SectionTitle(
    modifier: Modifier = Modifier,
    title: String,
    titleColor: Color = MaterialTheme.colorScheme.onSurface,
    icon: Int? = null,
    contentDescription: String? = null,
    tagId: String? = null,
) {
    Row(modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
            // The icon is 16 dp square with 6 dp of space before the title.
            Image(painterResource(icon), contentDescription = contentDescription, modifier = Modifier.padding(end = 6.dp).size(16.dp))
        }
        Text(
            title,
            modifier = if (tagId != null) Modifier.testTag(tagId) else Modifier,
            color = titleColor,
            style = MaterialTheme.typography.titleMedium,
        )
    }
}

/** A row of the search's lists: its title and subtitle; with [trailing], a button that removes it. */
@Composable
fun SectionItem(
    title: String,
    subtitle: String,
    trailing: Boolean = false,
    onItemClick: () -> Unit,
    onTrailingClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onItemClick() }.padding(start = 16.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f).padding(vertical = 12.dp)) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            // An empty subtitle adds no line; competitions pass one, so their rows show only the
            // name.
            if (subtitle.isNotEmpty()) Text(subtitle, style = MaterialTheme.typography.bodySmall)
        }
        if (trailing) {
            // This button's click goes to onTrailingClick, and its description names the item so
            // that each remove button reads differently.
            IconButton(onClick = onTrailingClick) { Icon(Icons.Filled.Clear, contentDescription = "Remove $title") }
        }
    }
}

/** A row of chips (the search's sections or its sports); none when there are none. */
fun LazyListScope.chipsSection(
    chips: ImmutableList<ChipModel>,
    selectedChip: ChipModel,
    onSelected: (String) -> Unit,
    testTag: String,
) {
    // With no chips, no item is added and the section takes no space.
    if (chips.isEmpty()) return
    // All chips go into a single item, one row of the list.
    item { ChipsRow(chipList = chips, selectedChip = selectedChip, onSelected = onSelected, testTag = testTag) }
}

/** A titled list of events, each with its market's outcome buttons (a tap puts the outcome on the slip); a tap elsewhere opens it. */
fun LazyListScope.eventsSection(
    modifier: Modifier = Modifier,
    eventOutcomes: ImmutableList<EventUiModel>,
    title: Int,
    isLive: Boolean = false,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    goToHotBets: () -> Unit,
    language: String,
    onOutcomeSelected: (EventOutcome) -> Unit,
    onEventSelected: (EventArguments, SportDetails) -> Unit,
    myBetsEventIds: List<String>,
) {
    // The title is its own item, placed ahead of the keyed event items.
    item { Column(modifier = modifier) { SectionTitle(title = stringResource(title)) } }
    // Keys must be unique within one lazy list; the event- prefix keeps them apart from the
    // competition- and bet- keys when ids coincide.
    itemsIndexed(eventOutcomes, key = { _, event -> "event-" + event.id }) { index, event ->
        SportEventRow(
            index = index,
            event = event,
            sportDetails = SportDetails(event.sportId, event.sportName),
            onEventClick = { eventId, sportDetails ->
                onEventSelected(EventArguments(if (isLive) SportEventStatus.LIVE else SportEventStatus.UPCOMING, eventId), sportDetails)
            },
            selectedEvents = selectedEvents,
            hotBetOutcomes = hotBetOutcomes,
            addEventToBetSlip = onOutcomeSelected,
            showMultipleMarkets = false,
            useAlternativeStatusText = false,
            isLive = isLive,
            isLiveStatsEnabled = false,
            isLiveStatsExpanded = false,
            onShowLiveStatsClicked = { _, _ -> },
            showDivider = index != eventOutcomes.lastIndex,
            language = language,
            backgroundColor = Color.Transparent,
            sportEventSectionTheme = rememberSportEventSectionTheme(if (isLive) ThemeMode.DARK else ThemeMode.LIGHT),
            outcomeTheme = if (isLive) OutcomeTheme.DARK else OutcomeTheme.WHITE,
            isInMyBets = event.id in myBetsEventIds,
            goToHotBets = goToHotBets,
        )
    }
}

/** The competitions found; a tap on one opens it. */
fun LazyListScope.competitionsSection(
    competitions: List<Competition>,
    theme: SearchScreenTheme,
    onCompetitionClick: (Competition) -> Unit,
) {
    item { SectionTitle(title = stringResource(R.string.search_chip_competitions)) }
    // Rows show only the competition's name, and a tap passes the whole Competition back.
    items(competitions, key = { "competition-" + it.id }) { competition ->
        SectionItem(title = competition.name, subtitle = "", onItemClick = { onCompetitionClick(competition) })
    }
}

/** The events found through their outcomes; a tap on one opens it. */
fun LazyListScope.betsSection(
    bets: List<Bet3>,
    theme: SearchScreenTheme,
    selectedEvents: ImmutableList<EventOutcome>,
    onBetClick: (Bet3) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    onOutcomeSelected: (EventOutcome) -> Unit,
) {
    item { SectionTitle(title = stringResource(R.string.search_chip_bets)) }
    items(bets, key = { "bet-" + it.event.id }) { bet ->
        SectionItem(title = bet.event.name, subtitle = bet.event.typeName, onItemClick = { onBetClick(bet) })
    }
}

/** A search that failed: the generic error. */
@Composable
fun errorSection(error: LoadingState.Error) {
    // Shows the generic message, full width with 24 dp padding.
    GenericErrorMessage(modifier = Modifier.fillMaxWidth().padding(24.dp))
}
