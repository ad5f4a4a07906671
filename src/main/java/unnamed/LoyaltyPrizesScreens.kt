/*
 * Loads the member's prizes, splits them into an available and an inactive tab, and shows them in
 * Compose. GetLoyaltyPrizesUseCase reads the repository once and turns a failure into an empty
 * list. LoyaltyPrizesUiMapper groups the prizes by status into sections and fills in missing
 * images from their prize type. The list, details and filters screens read LiveData from their
 * view models and report taps back through view model calls, while the view bindings hold the
 * history fragment's header and Compose view.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeStatus
import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeValueType
import gr.dorberen.store.ui.loyalty.prizes.LoyaltyPrizesViewModel
import gr.dorberen.store.ui.loyalty.prizes.details.LoyaltyPrizeDetailsViewModel
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizeCategoryUI
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizeStatusUI
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizeUiItem
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizeUiType
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizesSectionUiItem
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizesUiItem
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyRewardUiItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The tab of the loyalty prizes that the filters apply to. */
enum class LoyaltyPrizesTab { Available, Inactive }

/** What a prize filter matches: its category, one of its games, its value (the filter's type is the ordinal). */
enum class LoyaltyPrizeFilterType { REWARDS_CATEGORY, GAME, VALUE }

/** A prize filter: its [type] (a [LoyaltyPrizeFilterType] ordinal) and the value a prize must have. */
data class LoyaltyPrizeFilter(val type: Int, val value: Any?)

class FiltersClickedAnalyticCase : AnalyticCase("LOYALTY_PRIZES_FILTERS_CLICKED")
class ApplyFiltersClickedAnalyticCase : AnalyticCase("LOYALTY_PRIZES_APPLY_FILTERS_CLICKED")

/** The member's prizes (the prize history, every status); a failure is logged and gives none. */
class GetLoyaltyPrizesUseCase(private val repository: LoyaltyRepository) {
    /**
     * The flow emits a single list; catch covers only this upstream call, not errors thrown by the
     * collector.
     */
    operator fun invoke(): Flow<List<LoyaltyPrize>> = flow { emit(repository.getActivePrizes()) }.catch {
        Timber.tag(GetLoyaltyPrizesUseCase::class.simpleName.toString()).e(it)
        // After a failure, collectors get an empty list, the same as a member with no prizes.
        emit(emptyList())
    }
}

/** The prizes' two tabs: the active prizes, and the redeemed and expired ones, a section a status. */
class LoyaltyPrizesUiMapper {
    class LoyaltyPrizesUi(val available: LoyaltyPrizesUiItem, val inactive: LoyaltyPrizesUiItem)

    fun map(prizes: List<LoyaltyPrize>, rewards: Map<String, Reward>, prizeTypes: Map<Int, LoyaltyPrizeType>): LoyaltyPrizesUi {
        /**
         * Builds one section per given status, in that order, holding that status's prizes in
         * input order. A status with no prizes still yields an empty section, which LoyaltyHistory
         * hides. LoyaltyPrizeStatusUI needs an entry named like each status, or valueOf throws.
         */
        fun tab(vararg statuses: LoyaltyPrizeStatus) = LoyaltyPrizesUiItem(statuses.map { status ->
            LoyaltyPrizesSectionUiItem(LoyaltyPrizeStatusUI.valueOf(status.name).sectionTitleRes,
                prizes.filter { it.status == status }.map { item(it, prizeTypes[it.type]) })
        })
        /**
         * Available holds only active prizes; inactive holds the redeemed section and then the
         * expired one, so a prize of any other status appears in neither tab.
         */
        return LoyaltyPrizesUi(tab(LoyaltyPrizeStatus.ACTIVE_STATUS), tab(LoyaltyPrizeStatus.REDEEMED_STATUS, LoyaltyPrizeStatus.EXPIRED_STATUS))
    }

    /** A prize with its reward's games (a draw reward: draw entries) and value; its date, the redeem date once redeemed, else the expiry. */
    private fun item(prize: LoyaltyPrize, type: LoyaltyPrizeType?): LoyaltyPrizeUiItem {
        val reward = prize.reward
        val amount = reward?.amount
        // The game list splits the reward's game on commas, trims and upper-cases each part, and
        // keeps the parts that name a LoyaltyPrizeUiType entry. So " a, B" matches entries A and
        // B, and a null game gives an empty list; "draw" alone gives PARTICIPATIONS. Missing
        // images fall back to the prize type's, then to empty text.
        return LoyaltyPrizeUiItem(
            id = prize.id,
            prizeImageHistory = prize.imageHistory ?: type?.imgHistory.orEmpty(),
            prizeImageSuccess = prize.imageSuccess ?: type?.imgSuccess.orEmpty(),
            prizeStatus = LoyaltyPrizeStatusUI.valueOf(prize.status.name),
            prizeType = if (reward?.game == "draw") listOf(LoyaltyPrizeUiType.PARTICIPATIONS)
                else reward?.game.orEmpty().split(",").mapNotNull { game -> LoyaltyPrizeUiType.entries.firstOrNull { it.name == game.trim().uppercase() } },
            valueType = when {
                amount == null -> LoyaltyPrizeValueType.NONE
                amount == 0.5 -> LoyaltyPrizeValueType.EXACTLY_HALF
                amount > 5 -> LoyaltyPrizeValueType.MORE_THAN_FIVE
                // Whole amounts from one to five index the enum by their own value, so entries one
                // to five must be those values in order: 3.0 gives entries[3]. Anything else, such
                // as 0 or 2.5, falls to NONE; 5.0 lands here because only amounts above five are
                // MORE_THAN_FIVE.
                amount in listOf(1.0, 2.0, 3.0, 4.0, 5.0) -> LoyaltyPrizeValueType.entries[amount.toInt()]
                else -> LoyaltyPrizeValueType.NONE
            },
            voucherCode = prize.voucherCode.orEmpty(),
            voucherBarcode = prize.voucherSerial.orEmpty(),
            prizeCategory = when (prize.category) {
                // Daily rewards and a missing category show no category, and PNG is renamed. Every
                // other category needs a LoyaltyPrizeCategoryUI entry of the same name, or valueOf
                // throws.
                null, LoyaltyPrizeCategory.DAILY_REWARDS -> null
                LoyaltyPrizeCategory.PNG -> LoyaltyPrizeCategoryUI.PLAY_AND_GET
                else -> LoyaltyPrizeCategoryUI.valueOf(prize.category.name)
            },
            date = (if (prize.status == LoyaltyPrizeStatus.REDEEMED_STATUS) prize.redeemDate else prize.expirationDate) ?: 0L,
            wonDate = prize.wonDate ?: 0L,
            showActiveIndicator = prize.status == LoyaltyPrizeStatus.ACTIVE_STATUS,
            reward = reward?.let { LoyaltyRewardUiItem(it.amount ?: 0.0, it.title?.text.orEmpty(), it.description?.text.orEmpty(), it.terms?.text.orEmpty()) },
            missionId = prize.missionId,
        )
    }
}

/** View binding of res/layout/fragment_loyalty_history.xml: the header over the Compose view. */
class FragmentLoyaltyHistoryBinding(private val rootView: View, val header: LoyaltyHistoryHeaderBinding, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentLoyaltyHistoryBinding {
            // Inflated without a parent, so the caller must attach the returned root itself.
            val root = inflater.inflate(R.layout.fragment_loyalty_history, null, false)
            // The title and back views are looked up inside the header only, not across the whole
            // layout.
            val header = root.findViewById<View>(R.id.header)
            return FragmentLoyaltyHistoryBinding(root, LoyaltyHistoryHeaderBinding(header, header.findViewById(R.id.tvTitle), header.findViewById(R.id.lvBack)), root.findViewById(R.id.composeView))
        }
    }
}

/** The prizes' header: back button and title. */
class LoyaltyHistoryHeaderBinding(private val rootView: View, val tvTitle: TextView, val lvBack: View) : ViewBinding {
    override fun getRoot(): View = rootView
}

/**
 * Creates a new formatter on each call, in the device's default locale and time zone, so no
 * instance is shared between threads.
 */
private fun prizeDate(millis: Long) = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(millis))

/** A prize's name: its reward's title, else where it was won, else its code. */
@Composable
private fun prizeTitle(prize: LoyaltyPrizeUiItem): String =
    prize.reward?.title?.takeIf { it.isNotEmpty() } ?: prize.prizeCategory?.let { stringResource(it.textRes) } ?: prize.voucherCode

/** The prizes: the available and the inactive tab, each a list of its sections' prizes; the filters button; a prize opens its details. */
@Composable
fun LoyaltyHistory(viewModel: LoyaltyPrizesViewModel) {
    // Index 0 is the available tab and 1 the inactive one; remember keeps the choice only while
    // this composable stays in composition.
    var tab by remember { mutableIntStateOf(0) }
    // Both are null until their LiveData first has a value, which shows the empty message.
    val available by viewModel.availablePrizes.observeAsState()
    val inactive by viewModel.inactivePrizes.observeAsState()
    // Sections without prizes are dropped, so a tab shows only the statuses that have some.
    val sections = (if (tab == 0) available else inactive)?.sections.orEmpty().filter { it.prizes.isNotEmpty() }
    Column(Modifier.fillMaxSize()) {
        TabRow(selectedTabIndex = tab) {
            // Titles must stay in tab-index order; a tap updates the local tab and also tells the
            // view model the new page.
            listOf(R.string.loyalty_prizes_tab_available, R.string.loyalty_prizes_tab_inactive).forEachIndexed { index, title ->
                Tab(selected = tab == index, onClick = { tab = index; viewModel.onPageChange(index) }, text = { Text(stringResource(title)) })
            }
        }
        TextButton(onClick = viewModel::onFiltersClicked) { Text(stringResource(R.string.loyalty_prizes_filters)) }
        LazyColumn(Modifier.fillMaxSize()) {
            // Shown when no section has prizes, which includes the time before data arrives.
            if (sections.isEmpty()) item { Text(stringResource(R.string.loyalty_prizes_empty), Modifier.padding(16.dp)) }
            sections.forEach { section ->
                item { Text(stringResource(section.sectionTitle), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium) }
                items(section.prizes) { prize ->
                    Column(
                        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)
                            .border(1.dp, Color.LightGray, RoundedCornerShape(8.dp))
                            .clickable { viewModel.openPrize(prize) }.padding(12.dp)
                    ) {
                        // The name falls back from the reward's non-empty title, to the category's
                        // text, to the voucher code, which may be empty.
                        Text(prizeTitle(prize), fontWeight = FontWeight.Bold)
                        // The date is the redeem date for a redeemed prize and the expiry
                        // otherwise, as the mapper chose; a prize without a status shows no line.
                        prize.prizeStatus?.let { Text("${stringResource(it.statusText)} · ${prizeDate(prize.date)}") }
                    }
                }
            }
        }
    }
}

/** A prize's details: its name, status, code and dates, its terms' link, and a close button. */
@Composable
fun LoyaltyPrizeDetailsScreen(viewModel: LoyaltyPrizeDetailsViewModel) {
    // Nothing is drawn until the view model holds a prize.
    val prize = viewModel.prizeItem.observeAsState().value ?: return
    Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.prize_details_title), style = MaterialTheme.typography.headlineSmall)
        Text(prizeTitle(prize), fontWeight = FontWeight.Bold)
        prize.reward?.description?.takeIf { it.isNotEmpty() }?.let { Text(it) }
        prize.prizeStatus?.let { Text(stringResource(it.statusText)) }
        // The mapper turns a missing code into empty text, so empty means there is no code to
        // show.
        if (prize.voucherCode.isNotEmpty()) Text(stringResource(R.string.loyalty_prize_code, prize.voucherCode))
        // The mapper sets zero when the won date is missing, so only a real date is shown.
        if (prize.wonDate > 0) Text(stringResource(R.string.loyalty_prize_won_on, prizeDate(prize.wonDate)))
        // The terms button appears only for a value beginning with "http", which also covers
        // https.
        prize.reward?.termsUrl?.takeIf { it.startsWith("http") }?.let { url ->
            TextButton(onClick = { viewModel.openBrowser(url) }) { Text(stringResource(R.string.loyalty_prize_terms)) }
        }
        Button(onClick = viewModel::requestClose, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.loyalty_prize_close)) }
    }
}

/** The prizes' filters: categories, games and values to pick (those of the tab shown, picked before, come selected); apply sends them. */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun LoyaltyPrizeFiltersScreen(viewModel: LoyaltyPrizesViewModel) {
    // Starts as an empty list, so the screen never sees null.
    val shown = viewModel.displayedFilters.observeAsState(emptyList()).value
    // Picks are a local copy seeded from the shown filters and rebuilt whenever the view model
    // publishes new ones; taps change only this copy until apply.
    val selected = remember(shown) { mutableStateListOf<LoyaltyPrizeFilter>().apply { addAll(shown) } }
    // Both arrays are indexed by enum ordinal below, so each needs at least as many entries as its
    // enum, in the same order.
    val games = stringArrayResource(R.array.loyalty_prize_games)
    val values = stringArrayResource(R.array.loyalty_prize_values)
    // Each group lists every entry of its enum as a filter whose type is the
    // LoyaltyPrizeFilterType ordinal. Because filters are data classes, equal type and value match
    // the shown filters in the chip checks.
    val groups = listOf(
        R.string.loyalty_prize_filter_categories to LoyaltyPrizeCategoryUI.entries.map { LoyaltyPrizeFilter(LoyaltyPrizeFilterType.REWARDS_CATEGORY.ordinal, it) },
        R.string.loyalty_prize_filter_games to LoyaltyPrizeUiType.entries.map { LoyaltyPrizeFilter(LoyaltyPrizeFilterType.GAME.ordinal, it) },
        R.string.loyalty_prize_filter_values to LoyaltyPrizeValueType.entries.map { LoyaltyPrizeFilter(LoyaltyPrizeFilterType.VALUE.ordinal, it) },
    )
    Column(Modifier.fillMaxSize().background(Color.White).verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.filters_title), style = MaterialTheme.typography.headlineSmall)
        groups.forEach { (title, filters) ->
            Text(stringResource(title), fontWeight = FontWeight.Bold)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The label follows the value's type; the last branch's cast holds because only
                // the three groups above build filters.
                filters.forEach { filter ->
                    val label = when (val value = filter.value) {
                        is LoyaltyPrizeCategoryUI -> stringResource(value.textRes)
                        is LoyaltyPrizeUiType -> games[value.ordinal]
                        else -> values[(value as LoyaltyPrizeValueType).ordinal]
                    }
                    // remove returns false when the filter was not picked, so one tap unpicks a
                    // picked chip and picks an unpicked one.
                    FilterChip(selected = filter in selected, onClick = { if (!selected.remove(filter)) selected.add(filter) }, label = { Text(label) })
                }
            }
        }
        // Sends a snapshot of the picks, not the live state list.
        Button(onClick = { viewModel.onApplyFiltersClicked(selected.toList()) }, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.filters_clear)) }
    }
}
