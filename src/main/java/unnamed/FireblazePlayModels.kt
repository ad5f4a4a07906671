package unnamed

import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gr.dorberen.store.data.fireblaze.model.FireblazeAmounts
import gr.dorberen.store.data.fireblaze.model.FireblazeBoard
import gr.dorberen.store.data.fireblaze.model.FireblazeDraws
import gr.dorberen.store.data.fireblaze.model.FireblazePanel
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.data.fireblaze.model.FireblazeWagerWrapper
import gr.dorberen.store.data.fireblaze.model.RemoteFireblazeLiveDrawResponse
import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.fireblaze.entity.FireblazeLiveDrawEvent

/** The play section's classes under the names its view models and screens use for them. */
typealias PlayBetAreaUiItem = FireblazePlayBetAreaUiItem
typealias BetArea = FireblazePlayBetAreaUiItem
typealias BetSummaryUiState = FireblazeBetSummaryUiState
typealias LiveDrawBetUiItem = FireblazeLiveDrawBetUiItem
typealias FireblazeLiveDrawBall = FireblazeLiveDrawBallUiItem
typealias ConsecutiveDrawBallUiItem = FireblazeConsecutiveDrawBallUiItem
typealias PastDrawsTab = DrawTab
typealias FireblazeJsCallback = MessageReceiver
typealias FireblazeAreaUiItemToWagerMapper = FireblazeAreaToWagerMapper

/** One part of a bet area (a ball of the builder, the summary or the live draw). */
interface AreaPart {
    val text: String

    @Composable
    fun Draw(modifier: Modifier)
}

/** Receives the live draw page's messages (the web view's JavaScript bridge). */
interface MessageReceiver {
    fun receiveMessage(response: String)
}

/** The live draw page's client: the page loads in the web view itself. */
class FireblazeWebClient : WebViewClient()

/** The state flags of the live draw balls under the names the live draw's view model sets. */
val FireblazeLiveDrawBallUiItem.fireblazeNumber: MutableState<Boolean> get() = isFireblazeNumber
val FireblazeLiveDrawBallUiItem.drawnFireblazeNumber: MutableState<Boolean> get() = isDrawnFireblazeNumber

/** A consecutive draws ball's selection, as the bet summary reads it. */
val FireblazeConsecutiveDrawBallUiItem.selected: MutableStateHolder<Boolean> get() = isSelected

/** The past draws tabs' selection, as the live draw reads it. */
val DrawTab.selected: MutableState<Boolean> get() = isSelected

/**
 * A Fireblaze game type: [number] is its place in the builder (1-4), [type] the bet type of the
 * wager's boards, [costFactor] the columns one selection costs.
 */
sealed class GameType(
    val number: Int,
    val type: Int,
    private val factor: Int,
    val maxMultiplier: Int = 10,
    val stakes: List<Int> = FireblazeStakeDefaults.stakes,
) {
    val id: Int get() = number
    val selected: MutableState<Boolean> = mutableStateOf(false)

    /** Whether the builder offers the type (no other area of the bet has it). */
    val hasStatistics: MutableState<Boolean> = mutableStateOf(true)
    val isEnabled: MutableState<Boolean> get() = hasStatistics

    /** The numbers an area of this type needs at least (the columns one selection costs). */
    val pickCount: Int get() = factor
    fun maxNumber(): Int = pickCount

    /** The builder's type button: marked while selected, faded while not offered. */
    val colors: List<Color> get() = if (selected.value) listOf(SelectedBallColor, SelectedBallColor) else listOf(UnselectedBallTextColor, UnselectedBallTextColor)
    val alpha: Float get() = if (hasStatistics.value) 1f else 0.5f

    /** The game type's name (its area's title). */
    val titleRes: Int
        get() = when (number) {
            1 -> R.string.fireblaze_game_type_1
            2 -> R.string.fireblaze_game_type_2
            3 -> R.string.fireblaze_game_type_3
            else -> R.string.fireblaze_game_type_4
        }

    fun costFactor(): Int = factor

    class First : GameType(1, 1, 1)
    class Second : GameType(2, 39, 2)
    class Third : GameType(3, 40, 3)
    class Fourth : GameType(4, 41, 4)
    class Default : GameType(1, 1, 1)

    class BetType1 : GameType(1, 1, 1)
    class BetType39 : GameType(2, 39, 2)
    class BetType40 : GameType(3, 40, 3)
    class Other : GameType(4, 41, 4)

    override fun equals(other: Any?): Boolean = other is GameType && other.number == number
    override fun hashCode(): Int = number
}

/** The game's limits: the game types a bet may hold (one area each) and the consecutive draws. */
data class FireblazeGameConfig(
    val availableGameTypes: List<Int>,
    val maxSelections: Int,
    val consecutiveDraws: List<Int>,
) {
    companion object {
        val DEFAULT = FireblazeGameConfig(
            availableGameTypes = listOf(1, 2, 3, 4),
            maxSelections = 20,
            consecutiveDraws = listOf(1, 2, 3, 5, 10),
        )
    }
}

/** The bet summary's starting values, read from [FireblazeGameConfig.DEFAULT]. */
object FireblazeBetManager {
    fun availableGameTypes(): List<Int> = FireblazeGameConfig.DEFAULT.availableGameTypes
    fun defaultConsecutiveDraws(): Int = 1
    fun availableConsecutiveDraws(): List<Int> = FireblazeGameConfig.DEFAULT.consecutiveDraws
}

/** A counter with a minus and a plus (the consecutive draws), shown through [formatter]. */
class FireblazeIncrementItem(
    val min: Int,
    val state: MutableIntState,
    val formatter: (Int) -> String,
    val max: Int = FireblazeGameConfig.DEFAULT.maxSelections,
) {
    val count: MutableIntState get() = state
    /** The bet builder's names: the multiplier, its highest value (the game type's), back to [min]. */
    val multiplier: MutableIntState get() = state
    val maxMultiplier: MutableIntState = mutableIntStateOf(max)
    fun reset() { state.intValue = min }
    val value: String get() = formatter(state.intValue)
    val isDecrementEnabled: Boolean get() = state.intValue > min
    val isIncrementEnabled: Boolean get() = state.intValue < maxMultiplier.intValue
}

/** A board's cost: its selections times the game type's factor times the multiplier, 0.50 a column. */
object BetslipCalculator {
    const val COLUMN_PRICE = 0.5

    fun calculateBoardCost(selections: Int, costFactor: Int, multiplier: Int): Double =
        selections * costFactor * multiplier * COLUMN_PRICE
}

/**
 * Turns the play section's areas into the wager placed (and back from a live draw's bet): a board
 * an area, of the area's bet type, multiplier and numbers.
 */
class FireblazeAreaToWagerMapper {

    fun toWager(areas: List<PlayBetAreaUiItem>, drawCount: Int, totalWagerAmount: Double): FireblazeWager =
        FireblazeWager(
            boards = areas.mapIndexed { index, area ->
                FireblazeBoard(
                    boardId = index + 1,
                    betType = area.gameType.type,
                    multipliers = area.multiplier,
                    panels = listOf(
                        FireblazePanel(
                            selection = area.selections.mapNotNull { it.text.toIntOrNull() },
                            quickPick = area.quickPick,
                        )
                    ),
                )
            },
            participatingDraws = FireblazeDraws(drawCount, null, null, null, null),
            cost = totalWagerAmount,
            discount = null,
            amounts = null,
        )

    fun mapToWager(areas: List<PlayBetAreaUiItem>, consecutiveDraws: Int, costPerDraw: Double): FireblazeWager =
        toWager(areas, consecutiveDraws, costPerDraw * consecutiveDraws)

    fun mapToWagerWrapper(item: LiveDrawBetUiItem): FireblazeWagerWrapper =
        FireblazeWagerWrapper(
            id = item.id,
            date = item.date,
            barcode = item.barcode,
            status = item.betStatus ?: BetStatusType.PENDING,
            wager = mapToWager(item.areas, item.consecutiveDraws, item.cost)
                .copy(amounts = FireblazeAmounts(item.grossAmount, item.winningAmount, item.taxAmount)),
            isFavorite = false,
        )
}

/** The live draw page's message (JSON) as the view model handles it. */
class FireblazeLiveDrawMapper {
    fun map(response: RemoteFireblazeLiveDrawResponse?): FireblazeLiveDrawItem =
        FireblazeLiveDrawItem(
            event = FireblazeLiveDrawEvent.entries.firstOrNull { it.name.equals(response?.event, ignoreCase = true) }
                ?: FireblazeLiveDrawEvent.PENDING,
            drawId = response?.drawId?.toLongOrNull() ?: 0L,
            number = response?.number.orEmpty(),
            fireblazeNumbers = response?.fireblazeNumbers.orEmpty(),
            winningNumber = response?.winningNumber.orEmpty(),
        )
}

/**
 * The player's Fireblaze bets of a live draw, split into those of the draw running ([activeDrawId]
 * within their draws) and those of later draws; balls of bets already shown keep their marks.
 */
class FireblazeLiveDrawBetUiMapper {
    fun mapBets(
        wagers: List<WagerWrapperContract>,
        activeDrawId: Int,
        currentBets: List<LiveDrawBetUiItem> = emptyList(),
    ): Pair<List<LiveDrawBetUiItem>, List<LiveDrawBetUiItem>> {
        val items = wagers.filterIsInstance<FireblazeWagerWrapper>().map { wrapper ->
            currentBets.firstOrNull { it.id == wrapper.id } ?: toItem(wrapper)
        }
        val (current, future) = items.partition { activeDrawId >= it.startDrawId && activeDrawId <= it.endDrawId }
        // A bet of the running draw has played the draws from its first up to this one.
        return current.map { it.copy(playedDraws = (activeDrawId - it.startDrawId + 1).toInt()) } to
            future.filter { it.startDrawId > activeDrawId }
    }

    private fun toItem(wrapper: FireblazeWagerWrapper): LiveDrawBetUiItem {
        val wager = wrapper.wager
        val draws = wager.participatingDraws
        val consecutive = draws?.multipleDraws ?: 1
        val (areas, _) = WagerBoardMapper().mapWagerToBoards(wager) { number ->
            FireblazeLiveDrawBallUiItem(
                text = number.toString(),
                multiplier = null,
                fontSize = androidx.compose.ui.unit.TextUnit.Unspecified,
                backgroundColors = mutableStateOf(listOf(ThemeColors.b0(), ThemeColors.b0())),
                borderColor = mutableStateOf(Color.h()),
                isFireblazeNumber = mutableStateOf(false),
                isDrawnFireblazeNumber = mutableStateOf(false),
            )
        }
        return FireblazeLiveDrawBetUiItem(
            id = wrapper.id,
            cost = (wager.cost ?: 0.0) / consecutive,
            date = wrapper.date ?: 0L,
            winningAmount = wager.amounts?.net ?: 0.0,
            taxAmount = wager.amounts?.tax ?: 0.0,
            grossAmount = wager.amounts?.gross ?: 0.0,
            startDrawId = draws?.firstParticipatingDraw ?: 0L,
            endDrawId = draws?.lastParticipatingDraw ?: 0L,
            consecutiveDraws = consecutive,
            betStatus = wrapper.status,
            status = BetStatusMapper.toTicketStatus(wrapper.status),
            barcode = wrapper.barcode,
            areas = areas,
        )
    }
}

/** The live draw's and the balls' colours (the obfuscated names the live draw uses). */
fun ThemeColors.Companion.F(): Color = Color(0xFFFF6D00)
fun ThemeColors.Companion.R(): Color = Color(0xFFFFAB00)
fun ThemeColors.Companion.Q(): Color = Color(0xFFD50000)
fun ThemeColors.Companion.b0(): Color = Color(0xFF37474F)
fun Color.Companion.f(): Color = Color(0xFFFFD600)
fun Color.Companion.h(): Color = Color(0xFFFFFFFF)

val BallBorderWidth = 1.dp
val ThinBorder = 1.dp
val SmallSpacing = 2.dp
val SelectedBallColor = Color(0xFFFF6D00)
val UnselectedBallColor = Color(0xFFECEFF1)
val UnselectedBallTextColor = Color(0xFF37474F)

/** The Fireblaze live draw's analytics events. */
class PowerspinOnFireClaimBetLiveDraw : AnalyticsEvent(category = "POWERSPIN_ON_FIRE", eventKey = "PSFIRE_CLAIM_BET_LIVE_DRAW")
class PowerspinFireMyBetsPast : AnalyticsEvent("POWERSPIN_ON_FIRE", "PSFIRE_SCREEN_MYBETS_PAST")

/** The ball cards' backgrounds (BetCardStyle). */
fun ThemeColors.Companion.summaryBackground(): Color = Color(0xFFFF6D00)
fun ThemeColors.Companion.drawsBackground(): Color = Color(0xFF37474F)
fun ThemeColors.Companion.lobbyBackground(): Color = Color(0xFFD84315)
fun Color.Companion.copy(color: Color, alpha: Float): Color = color.copy(alpha = alpha)

/** Shows the status and navigation bars again (after the landscape play lobby hid them). */
fun showSystemBars(activity: android.app.Activity) {
    val window = activity.window
    androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, true)
    androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
        .show(androidx.core.view.WindowInsetsCompat.Type.systemBars())
}

/** The consecutive draws counter's colours (FireblazeIncrementComposables). */
val ThemeColors.Companion.iconTint: Color get() = Color(0xFFFF6D00)
val ThemeColors.Companion.valueBackground: Color get() = Color(0xFFECEFF1)
