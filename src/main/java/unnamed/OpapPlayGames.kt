/*
 * Turns the remote games' mappings and games into the models, filter choices and detail lines that
 * two Compose screens show, and adds their navigation arguments, view bindings and analytics
 * events. OpapPlayGameMappingManager holds the latest mappings. Game resolves its id strings
 * against the mappings it is given, once, when it is built. GameItem and OpapPlayGamesUiMapper
 * derive list rows and detail lines from Game. The filter types hold Compose MutableState flags
 * that the chips read and the view model toggles; Screen reads everything from the view model's
 * LiveData and sends every tap back to it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.R
import gr.dorberen.store.data.opapplay.model.RemoteOpapPlayBanner
import gr.dorberen.store.data.opapplay.model.RemoteOpapPlayBonusType
import gr.dorberen.store.data.opapplay.model.RemoteOpapPlayCategory
import gr.dorberen.store.data.opapplay.model.RemoteOpapPlayGame
import gr.dorberen.store.data.opapplay.model.RemoteOpapPlayGameMappings
import gr.dorberen.store.data.opapplay.model.RemoteOpapPlayVendor
import gr.dorberen.store.ui.opapplay.games.OpapPlayGamesViewModel

/** An entry of the games' mappings (a category, bonus type, vendor or cabinet feature): its id and code. */
class MappingItem(private val id: Long, private val code: String, val name: String) {
    fun id(): Long = id
    fun code(): String = code
}

/** The games' mappings: the categories, bonus types and vendors the filters offer, and the cabinets' features. */
class OpapPlayMappings(
    private val categories: List<RemoteOpapPlayCategory> = emptyList(),
    private val bonusTypes: List<RemoteOpapPlayBonusType> = emptyList(),
    private val vendors: List<RemoteOpapPlayVendor> = emptyList(),
    private val features: List<MappingItem> = emptyList(),
) {
    fun categories() = categories
    fun bonusTypes() = bonusTypes
    fun vendors() = vendors
    fun features() = features
}

/** The games' mappings as the venue last sent them. */
class OpapPlayGameMappingManager {
    /**
     * Starts empty, so a Game built before the first update finds no names for its categories,
     * vendors or features.
     */
    private var mappings = OpapPlayMappings()

    fun mappings(): OpapPlayMappings = mappings

    /**
     * Replaces the mappings as a whole instead of merging them. A null remote, or a null list
     * inside it, gives empty lists. Cabinets become features: a missing id gives 0, a missing tag
     * gives an empty code and a missing localized name gives an empty name.
     */
    fun update(remote: RemoteOpapPlayGameMappings?) {
        mappings = OpapPlayMappings(
            remote?.categories.orEmpty(),
            remote?.bonusTypes.orEmpty(),
            remote?.vendors.orEmpty(),
            remote?.cabinets.orEmpty().map { MappingItem(it.id ?: 0, it.tag.orEmpty(), it.name?.localized.orEmpty()) },
        )
    }
}

/** A game of the venue, with its mapped categories, bonuses, vendors and features. */
class Game(private val remote: RemoteOpapPlayGame, mappings: OpapPlayMappings) {
    /**
     * Parses each id string and silently drops any that is not a number, so ["3", "x", "7"] gives
     * [3, 7] and a null list gives an empty one.
     */
    private fun ids(values: List<String>?) = values.orEmpty().mapNotNull { it.toLongOrNull() }
    /**
     * Looks each id up in the mappings with a linear search; the first match wins, an unknown id
     * gets an empty name, and the code is always empty.
     */
    private val categories = ids(remote.categories).map { id -> MappingItem(id, "", mappings.categories().firstOrNull { it.id == id }?.category?.localized.orEmpty()) }
    /**
     * Bonuses carry only their id; their name and code stay empty.
     */
    private val bonuses = ids(remote.bonusTypes).map { MappingItem(it, "", "") }
    private val vendors = ids(remote.vendors).map { id -> MappingItem(id, "", mappings.vendors().firstOrNull { it.id == id }?.vendor?.localized.orEmpty()) }
    /**
     * Reuses the mapping's own item, with its code and name, when the id is known, else an id-only
     * item with empty texts.
     */
    private val features = ids(remote.cabinets).map { id -> mappings.features().firstOrNull { it.id() == id } ?: MappingItem(id, "", "") }

    /**
     * A missing id reads as 0, and the getters below also fall back to 0, 0f or an empty string.
     */
    fun id(): Long = remote.id ?: 0
    fun name(): String = remote.game?.localized.orEmpty()
    fun description(): String = remote.description?.localized.orEmpty()
    /**
     * Parses the text on each call: "1.5" gives 1.5f, while a missing or non-numeric value gives
     * 0f.
     */
    fun spiciness(): Float = remote.peppers?.toFloatOrNull() ?: 0f
    fun paylines(): Long = remote.linesPayment?.toLongOrNull() ?: 0
    fun maxWin(): Float = remote.maxWin?.toFloatOrNull() ?: 0f
    fun minBet(): String = remote.minBet.orEmpty()
    fun categories(): List<MappingItem> = categories
    fun bonuses(): List<MappingItem> = bonuses
    fun vendors(): List<MappingItem> = vendors
    fun features(): List<MappingItem> = features
    /**
     * True only for exactly 1; null or any other value means false, and the same holds for the
     * popular, favorite and coming-soon flags.
     */
    fun isPromoted(): Boolean = remote.promotedGame == 1L
    fun isPopular(): Boolean = remote.popularGame == 1L
    fun popularStart(): Long = remote.popularDateStart ?: 0
    fun popularEnd(): Long = remote.popularDateEnd ?: 0
    /**
     * The favorite flag and its dates come from the hero fields.
     */
    fun isFavorite(): Boolean = remote.heroGame == 1L
    fun favoriteStart(): Long = remote.heroDateStart ?: 0
    fun favoriteEnd(): Long = remote.heroDateEnd ?: 0
    fun isComingSoon(): Boolean = remote.comingSoon == 1L
    /**
     * Returns the coming-soon date text as it stands, unparsed, and empty when it is missing.
     */
    fun comingSoonOrder(): String = remote.comingSoonDate.orEmpty()
}

/** A game as the lists show it. */
class GameItem(private val game: Game) {
    /**
     * Computed from the game on every read; nothing is cached here.
     */
    val name: String get() = game.name()
    /**
     * Joins the vendor names with ", ", so vendors "A" and "B" give "A, B", and an unresolved
     * vendor adds an empty part such as ", B".
     */
    val vendor: String get() = game.vendors().joinToString { it.name }
    fun id(): Long = game.id()
    fun isFavorite() = game.isFavorite()
    fun favoriteStart() = game.favoriteStart()
    fun favoriteEnd() = game.favoriteEnd()
    fun isPopular() = game.isPopular()
    fun popularStart() = game.popularStart()
    fun popularEnd() = game.popularEnd()
    fun isComingSoon() = game.isComingSoon()
    fun comingSoonOrder() = game.comingSoonOrder()
}

/** A filter choice of the games: its id, name and whether it is chosen. */
open class GameFilter(private val id: Long, val name: String, private val visible: Boolean = true) {
    /**
     * Each instance has its own Compose state and starts unselected, so filters mapped again from
     * the same data lose their selection.
     */
    private val selected = mutableStateOf(false)
    fun id(): Long = id
    fun selected(): MutableState<Boolean> = selected
    /**
     * Only BonusType passes a visibility; the other filters are always visible.
     */
    fun isVisible(): Boolean = visible
}

class Category(id: Long, name: String) : GameFilter(id, name)
class BonusType(id: Long, name: String, visible: Boolean) : GameFilter(id, name, visible)
class Vendor(id: Long, name: String) : GameFilter(id, name)

/** The "show only" choices. */
enum class ShowOnlyOption(private val labelResId: Int) {
    PROMOTED(R.string.opap_play_show_promoted), POPULAR(R.string.opap_play_show_popular), HD(R.string.opap_play_show_hd);

    /**
     * Enum entries are single instances, so this selection lives as long as the process and is
     * shared by every screen that reads the enum.
     */
    private val selected = mutableStateOf(false)
    /**
     * The id is the declaration position, so reordering the entries changes the ids.
     */
    fun id(): Int = ordinal
    fun label(): Int = labelResId
    fun selected(): MutableState<Boolean> = selected
}

/** The highest win choices; one at a time. */
enum class MaxWinOption(private val labelResId: Int) {
    ALL(R.string.opap_play_max_win_all), UP_TO_5K(R.string.opap_play_max_win_5k), BETWEEN_5K_10K(R.string.opap_play_max_win_10k);

    /**
     * Shared process-wide like the show-only state; nothing in this enum clears the other entries
     * when one is selected.
     */
    private val selected = mutableStateOf(false)
    fun id(): Int = ordinal
    fun label(): Int = labelResId
    fun selected(): MutableState<Boolean> = selected
}

/** A banner of the games. */
data class GameBannerItem(val id: Long, val image: String, val url: String)

/**
 * Keeps only the banners whose type equals the given type and whose active flag is exactly 1, in
 * their incoming order. A missing id gives 0, and a missing image or url gives an empty string.
 */
class OpapPlayBannersUiMapper {
    /** The active banners of [type]. */
    fun mapBanners(banners: List<RemoteOpapPlayBanner>, type: String): List<GameBannerItem> =
        banners.filter { it.type == type && it.active == 1L }
            .map { GameBannerItem(it.id ?: 0, it.img?.localized.orEmpty(), it.url?.localized.orEmpty()) }
}

/** A line of a game's details; hidden where the game has no value for it. */
data class GameDetailItem(val labelResId: Int, val value: String) {
    /**
     * GameDetailsScreen draws only the items for which this is true.
     */
    val isVisible: Boolean get() = value.isNotEmpty()
}

data class GameDetailsUiState(val id: Long, val name: String, val description: String, val items: List<GameDetailItem>)

class OpapPlayGamesUiMapper {
    /**
     * Creates new, unselected filters on each call.
     */
    fun mapCategories(categories: List<RemoteOpapPlayCategory>) = categories.map { Category(it.id ?: 0, it.category?.localized.orEmpty()) }
    /**
     * A bonus type is visible as a filter only when its isFilter value is exactly 1.
     */
    fun mapBonusTypes(bonusTypes: List<RemoteOpapPlayBonusType>) =
        bonusTypes.map { BonusType(it.id ?: 0, it.bonusType?.localized.orEmpty(), it.isFilter == 1) }
    fun mapVendors(vendors: List<RemoteOpapPlayVendor>) = vendors.map { Vendor(it.id ?: 0, it.vendor?.localized.orEmpty()) }
    fun mapGames(games: List<Game>): List<GameItem> = games.map(::GameItem)

    /**
     * Builds the detail lines in a fixed order: vendor, categories, paylines, highest win, minimum
     * bet. A line is hidden when its value is empty. Paylines of 0 give an empty value and 20
     * gives "20". A highest win of 0 or less is hidden, and any other value goes through
     * formatAmountWithEuro. The minimum bet is shown as the raw text.
     */
    fun map(game: Game) = GameDetailsUiState(
        game.id(), game.name(), game.description(),
        listOf(
            GameDetailItem(R.string.opap_play_detail_vendor, game.vendors().joinToString { it.name }),
            GameDetailItem(R.string.opap_play_detail_categories, game.categories().joinToString { it.name }),
            GameDetailItem(R.string.opap_play_detail_paylines, game.paylines().takeIf { it > 0 }?.toString().orEmpty()),
            GameDetailItem(R.string.opap_play_detail_max_win, game.maxWin().takeIf { it > 0 }?.let { it.toDouble().formatAmountWithEuro() }.orEmpty()),
            GameDetailItem(R.string.opap_play_detail_min_bet, game.minBet()),
        ),
    )
}

/** A game of the broadcast's games, or null. */
class GetOpapPlayGameDetailsUseCase(private val broadcast: OpapPlayBroadcast) {
    /**
     * Reads the current snapshot of the games without waiting for new ones, so it returns null
     * until the game is there; with duplicate ids the first one wins.
     */
    fun execute(gameId: Long): Game? = broadcast.gamesFlow().value.firstOrNull { it.id() == gameId }
}

/** Safe Args of the games: the list they open on ("all" unless told). */
data class OpapPlayGamesArgs(val destination: String = "all") : NavArgs {
    fun toDestination(): String = destination

    /**
     * Falls back to "all" when the bundle has no destination string.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OpapPlayGamesArgs(bundle.getString("destination") ?: "all")
    }
}

/** Safe Args of a game's details. */
data class OpapPlayGameDetailsFragmentArgs(val gameId: Long) : NavArgs {
    /**
     * Bundle.getLong gives 0 when the key is missing, so a missing id looks up game 0.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OpapPlayGameDetailsFragmentArgs(bundle.getLong("gameId"))
    }
}

/**
 * Each event passes its key and its values as strings; the game ids are passed in already turned
 * into text.
 */
class FilterAppliedEvent(filter: String, value: String) : AnalyticsEvent(eventKey = "PLAY_FILTER_APPLIED", params = mapOf("filter" to filter, "value" to value))
class ComingSoonGameEvent(gameId: String) : AnalyticsEvent(eventKey = "PLAY_COMING_SOON_GAME", params = mapOf("gameId" to gameId))
class GameSelectedEvent(gameId: String) : AnalyticsEvent(eventKey = "PLAY_GAME_SELECTED", params = mapOf("gameId" to gameId))
class GameDetailsEvent(gameId: String) : AnalyticsEvent(eventKey = "PLAY_GAME_DETAILS", params = mapOf("gameId" to gameId))
class GameOpenedEvent(gameId: String) : AnalyticsEvent(eventKey = "PLAY_GAME_OPENED", params = mapOf("gameId" to gameId))

/** View binding of res/layout/fragment_opap_play_games.xml. */
class FragmentOpapPlayGamesBinding(private val rootView: View, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    /**
     * inflate attaches to no parent, so the root gets no layout params from a container. bind
     * needs a ComposeView with id composeView in the layout, or passing the null view to the
     * non-null parameter throws.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.fragment_opap_play_games, null, false))

        @JvmStatic
        fun bind(view: View) = FragmentOpapPlayGamesBinding(view, view.findViewById(R.id.composeView))
    }
}

/** View binding of res/layout/opap_play_game_details.xml. */
class OpapPlayGameDetailsBinding(private val rootView: View, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = rootView

    /**
     * Built the same way as the games binding, so it has the same need for a composeView id in its
     * layout.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.opap_play_game_details, null, false))

        @JvmStatic
        fun bind(view: View) = OpapPlayGameDetailsBinding(view, view.findViewById(R.id.composeView))
    }
}

@Composable
fun OpapStoreTheme(content: @Composable () -> kotlin.Unit) = AppTheme(content = content)

/**
 * Shows whatever the state holds and only calls onClick, so the chip changes only when the
 * callback toggles that state.
 */
@Composable
private fun Chip(label: String, filter: MutableState<Boolean>, onClick: () -> kotlin.Unit) {
    FilterChip(selected = filter.value, onClick = onClick, label = { Text(label) })
}

/** The games: the banners, the filters, the list (or the coming-soon games), and a game's tap. */
@Composable
fun Screen(viewModel: OpapPlayGamesViewModel, destination: String) {
    // Each observed value stays null until its LiveData emits, and every section below skips null,
    // so nothing of that section is drawn until then.
    val games by viewModel.gameList.observeAsState()
    val comingSoon by viewModel.comingSoonGames.observeAsState()
    val banners by viewModel.banners.observeAsState()
    val categories by viewModel.categories.observeAsState()
    val showOnly by viewModel.showOnlyOptions.observeAsState()
    val maxWin by viewModel.maxWinOptions.observeAsState()
    val vendors by viewModel.vendors.observeAsState()
    // Everything sits in one scrolling Column, so every list is composed in full rather than
    // lazily.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(stringResource(R.string.gamesTitle), fontSize = 24.sp, fontWeight = FontWeight.Bold)
        Text(stringResource(R.string.gamesSubtitle))
        // Each banner is shown as its url text, and a tap hands the whole banner to the view
        // model.
        banners?.forEach { banner -> Text(banner.url, Modifier.clickable { viewModel.onGameBannerClick(banner) }) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Every chip reads its filter's own selected state and leaves the toggling to the view
            // model.
            categories?.forEach { category -> Chip(category.name, category.selected()) { viewModel.toggleCategory(category) } }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            vendors?.forEach { vendor -> Chip(vendor.name, vendor.selected()) { viewModel.toggleVendor(vendor) } }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            showOnly?.forEach { option -> Chip(stringResource(option.label()), option.selected()) { viewModel.toggleShowOnly(option) } }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            maxWin?.forEach { option -> Chip(stringResource(option.label()), option.selected()) { viewModel.toggleMaxWin(option) } }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Apply and Reset are passed as method references straight to the view model.
            Button(onClick = viewModel::applyFilters) { Text(stringResource(R.string.opap_play_apply_filters)) }
            TextButton(onClick = viewModel::resetFilters) { Text(stringResource(R.string.opap_play_reset_filters)) }
        }
        // Only the destination "comingSoon" adds this section, and the full games list below is
        // still drawn in every case.
        if (destination == "comingSoon") {
            Text(stringResource(R.string.opap_play_coming_soon), fontWeight = FontWeight.Bold)
            comingSoon?.forEach { item -> Text(item.name, Modifier.clickable { viewModel.onComingSoonGameClick(item) }) }
        }
        // The whole padded row takes the tap, and it passes the item to the view model.
        games?.forEach { item ->
            Column(Modifier.fillMaxWidth().clickable { viewModel.onGameClick(item) }.padding(vertical = 6.dp)) {
                Text(item.name, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(item.vendor)
            }
        }
        TextButton(onClick = viewModel::onRetry) { Text(stringResource(R.string.opap_play_back)) }
    }
}

/** A game's details: its name, description and the lines it has, with the way home. */
@Composable
fun GameDetailsScreen(details: GameDetailsUiState?, onHomeClick: () -> kotlin.Unit, onRetry: (Long) -> kotlin.Unit) {
    // With no details yet it shows only a loading text; the home button is drawn in both cases.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        if (details == null) {
            Text(stringResource(R.string.opap_play_loading))
        } else {
            Text(details.name, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            Text(details.description)
            // Keeps the mapper's order and skips the lines whose value is empty.
            details.items.filter { it.isVisible }.forEach { item ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    Text(stringResource(item.labelResId))
                    Text(item.value, fontWeight = FontWeight.Bold)
                }
            }
            // Passes the id of the game on screen to the caller's retry.
            TextButton(onClick = { onRetry(details.id) }) { Text(stringResource(R.string.opap_play_refresh)) }
        }
        TextButton(onClick = onHomeClick) { Text(stringResource(R.string.opap_play_home)) }
    }
}
