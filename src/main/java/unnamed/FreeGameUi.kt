package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import coil3.ImageLoader
import gr.dorberen.store.data.freegame.setup.model.RemoteFreeGameLobbyTemplate
import gr.dorberen.store.domain.game.OpapGame

/** The lobby's state holders: the app's [ValueProvider2]/[MutableStateHolder], read by the screen. */
typealias StateHolder<T> = ValueProvider2<T>
typealias MutableValueHolder<T> = MutableStateHolder<T>

object StateHolders {
    /** A holder whose value the screen reading it follows (a snapshot state). */
    fun <T> mutableStateHolderOf(value: T): MutableStateHolder<T> = object : MutableStateHolder<T> {
        private val state = mutableStateOf(value)
        override var value: T
            get() = state.value
            set(value) { state.value = value }
        override val onValueChanged: (T) -> kotlin.Unit = {}
        override fun getDefaultValue(): T = state.value
    }
}

/** The view models of the free game run on the app's base. */
typealias ScopedViewModel = BaseViewModel

/** The app's Coil image loader, for the free game's images. */
object FreeGameModule {
    fun provideImageLoader(context: Context): ImageLoader = coil3.SingletonImageLoader.get(context)

    /** The free game's API on the loyalty API's host and client, its codes and triggers read by its own adapters. */
    fun provideFreeGameApi(moshi: com.squareup.moshi.Moshi, okHttpClient: okhttp3.OkHttpClient): FreeGameApi =
        retrofit2.Retrofit.Builder().baseUrl(backendUrl("https://retailapi.example/"))
            .client(okHttpClient)
            .addConverterFactory(
                retrofit2.converter.moshi.MoshiConverterFactory.create(
                    moshi.newBuilder()
                        .add(gr.dorberen.store.framework.freegame.api.typeadapter.FreeGameOptionConditionTypeAdapter())
                        .add(gr.dorberen.store.framework.freegame.api.typeadapter.FreeGameCashOutStatusTypeAdapter())
                        .add(gr.dorberen.store.framework.freegame.api.typeadapter.FreeGameCashoutTypeAdapter())
                        .add(gr.dorberen.store.data.freegame.setup.typeadapter.FreeGameCalendarTriggerTypeAdapter())
                        .build()
                )
            )
            .build()
            .create(FreeGameApi::class.java)
}

/** Options that pop the back stack to [destinationId] (kept) before navigating. */
fun popUpToNavOptions(destinationId: Int): NavOptions = NavOptions.Builder().setPopUpTo(destinationId, false).build()

object NavControllerExtensions {
    fun popUpToOptions(destinationId: Int): NavOptions = popUpToNavOptions(destinationId)
}

object NavigationOptionsFactory {
    fun popUpTo(destinationId: Int, inclusive: Boolean): NavOptions = NavOptions.Builder().setPopUpTo(destinationId, inclusive).build()
}

/** The free game's navigations by id, each through the app's safe navigateToId. */
object NavigationHelper {
    fun navigateToDialog(navController: NavController, actionId: Int, argumentsBundle: android.os.Bundle?) =
        navController.navigateToId(actionId, argumentsBundle)

    fun navigateWithOptions(navController: NavController, destinationId: Int, args: android.os.Bundle?, navOptions: NavOptions?) =
        navController.navigateToId(destinationId, args, navOptions)

    fun navigateToDestination(navController: NavController, destinationId: Int, navOptions: NavOptions?) =
        navController.navigateToId(destinationId, null, navOptions)

    fun popUpToOptions(destinationId: Int): NavOptions = popUpToNavOptions(destinationId)
}

fun NavController.navigateToDestination(destinationId: Int, args: android.os.Bundle?) = navigateToId(destinationId, args)

fun NavController.navigateWithExtras(destinationId: Int, args: android.os.Bundle?, navOptions: NavOptions?) = navigateToId(destinationId, args, navOptions)

fun NavController.navigateWithOptions(destinationId: Int, navOptions: NavOptions?) = navigateToId(destinationId, null, navOptions)

/** The app's page in the store, where the player rates it (the device's own review flow). */
fun launchReviewFlow(activity: Activity) {
    val page = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
    if (page.resolveActivity(activity.packageManager) != null) activity.startActivity(page)
    else activity.openUrlInBrowser("https://play.google.com/store/apps/details?id=${activity.packageName}")
}

object ReviewDialogLauncher {
    fun launch(activity: Activity) = launchReviewFlow(activity)
}

fun Activity.showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

/** The free game's analytics events. */
class CashOutClickEvent : AnalyticsEvent(category = "FREE_GAME", eventKey = "FREE_GAME_CASH_OUT")
class TopUpConfirmedEvent : AnalyticsEvent(category = "FREE_GAME", eventKey = "FREE_GAME_TOP_UP")
class GameClickedEvent(game: String) : AnalyticsEvent(category = "FREE_GAME", eventKey = "FREE_GAME_LOST_GAME", params = mapOf("game" to game))
class OpapGameClickedEvent(game: String) : AnalyticsEvent(category = "FREE_GAME", eventKey = "FREE_GAME_WON_GAME", params = mapOf("game" to game))
class RateUsViewEvent : AnalyticsEvent(category = "FREE_GAME", eventKey = "RATE_US_VIEW")
class RateUsClickEvent : AnalyticsEvent(category = "FREE_GAME", eventKey = "RATE_US_YES")
class RateUsLaterClickEvent : AnalyticsEvent(category = "FREE_GAME", eventKey = "RATE_US_LATER")
class RateUsDialogShownEvent : AnalyticsEvent(category = "FREE_GAME", eventKey = "RATE_US_VIEW")
class RateUsYesClickedEvent : AnalyticsEvent(category = "FREE_GAME", eventKey = "RATE_US_YES")
class RateUsNeverClickedEvent : AnalyticsEvent(category = "FREE_GAME", eventKey = "RATE_US_NEVER")
class DelayedLogEvent : AnalyticsEvent(category = "FREE_GAME", eventKey = "RATE_US_VIEW")

/** The free game lobby's countdown to the next game: shown while the game is not open, its time left. */
class FreeGameStartTimeUiModel(val isVisible: MutableState<Boolean> = mutableStateOf(false), val text: MutableState<String> = mutableStateOf(""))

/** The free game lobby: its title and message, whether the game can start, the winnings so far, the countdown. */
class FreeGameLobbyUiModel(
    val title: String,
    val message: String,
    val canStart: Boolean,
    val winnings: String,
    val logoUrl: String?,
    val imageLoader: ImageLoader,
    val startTime: FreeGameStartTimeUiModel,
)

/** The time left until the next game, as the lobby and the lost sheet show it (hh:mm:ss). */
class FreeGameLobbyStartTimeUiMapper {
    fun map(millis: Long): String {
        val seconds = (millis / 1000).coerceAtLeast(0)
        return "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    fun update(model: FreeGameStartTimeUiModel, millis: Long) {
        model.text.value = map(millis)
        model.isVisible.value = millis > 0
    }
}

class FreeGameLobbyUiMapper(private val context: Context) {
    fun map(
        setup: FreeGameSetup?,
        availability: FreeGameAvailability,
        lobbyTemplate: RemoteFreeGameLobbyTemplate?,
        winnings: FreeGameWinnings,
        imageLoader: ImageLoader,
    ): FreeGameLobbyUiModel {
        val message = when (availability) {
            is FreeGameAvailability.Available -> R.string.free_game_lobby_available
            FreeGameAvailability.NotStarted -> R.string.free_game_lobby_not_started
            FreeGameAvailability.Played -> R.string.free_game_lobby_played
            FreeGameAvailability.Disabled -> R.string.free_game_lobby_disabled
            FreeGameAvailability.Error -> R.string.free_game_lobby_error
        }
        val waiting = availability == FreeGameAvailability.NotStarted || availability == FreeGameAvailability.Played
        return FreeGameLobbyUiModel(
            title = setup?.title ?: context.getString(R.string.free_game_title),
            message = context.getString(message),
            canStart = availability is FreeGameAvailability.Available,
            winnings = context.getString(R.string.free_game_lobby_winnings, winnings.total.formatAmountWithEuro()),
            logoUrl = lobbyTemplate?.images?.logo?.url,
            imageLoader = imageLoader,
            startTime = FreeGameStartTimeUiModel(isVisible = mutableStateOf(waiting)),
        )
    }
}

/** The menu sheet: the player's prizes still to claim, their total, the experiential draws they can go to. */
class FreeGameWinningsUiState(
    val vouchers: List<FreeGameVoucher> = emptyList(),
    val total: String = "",
    val experientialTitle: String? = null,
)

class FreeGameWinningsUiMapper {
    fun map(lobbyTemplate: RemoteFreeGameLobbyTemplate?, winnings: FreeGameWinnings, experientialPrizes: FreeGameTemplate?, setup: FreeGameSetup?): FreeGameWinningsUiState {
        val open = winnings.vouchers.filter { !it.cashedOut && (it.amount ?: 0.0) > 0.0 }
        return FreeGameWinningsUiState(open, open.sumOf { it.amount ?: 0.0 }.formatAmountWithEuro(), experientialPrizes?.title)
    }
}

/** The cash-out sheet: the amount to take, and the prizes of the levels above. */
class FreeGameCashOutUiState(val amount: String, val nextPrizes: List<String>)

class FreeGameCashOutUiMapper {
    fun map(prizeLevels: List<Double>?, amount: Double, configuration: FreeGameConfiguration?, imageLoader: ImageLoader) =
        FreeGameCashOutUiState(amount.formatAmountWithEuro(), prizeLevels.orEmpty().filter { it > amount }.sorted().map { it.formatAmountWithEuro() })
}

/** The not-in-store sheet: the store the dashboard finds the player in, if any. */
class FreeGameOutOfStoreUiState(private val storeCode: MutableState<String?> = mutableStateOf(null), val title: String?) {
    fun beaconData(): MutableState<String?> = storeCode
}

class FreeGameOutOfStoreUiMapper {
    fun map(configuration: FreeGameConfiguration?) = FreeGameOutOfStoreUiState(title = configuration?.title)
}

/** A game the lost sheet offers, and the app link that opens it (path, query). */
class FreeGameGameUiModel(val game: OpapGame, val deeplinkTarget: Pair<String, String?>?)

/** The lost sheet: its texts, the games to play instead, the reward's link, the time to the next game. */
class FreeGameLostUiModel(
    val title: String,
    val description: String,
    val games: List<FreeGameGameUiModel>,
    val deeplink: String?,
    val startTime: MutableStateHolder<String>,
)

class FreeGameLostUiMapper(private val context: Context) {
    fun mapStandard(lobbyTemplate: RemoteFreeGameLobbyTemplate?, lostType: FreeGameLostType.Standard, deepLink: String?, imageLoader: ImageLoader) = FreeGameLostUiModel(
        title = lostType.title ?: context.getString(R.string.free_game_lost_title),
        description = lostType.description ?: context.getString(R.string.free_game_lost_description),
        games = lostType.games.ifEmpty { listOf(OpapGame.KINO, OpapGame.POWERSPIN) }.mapNotNull { gameUiModels()[it] },
        deeplink = null,
        startTime = StateHolders.mutableStateHolderOf(""),
    )

    fun mapAlternate(lobbyTemplate: RemoteFreeGameLobbyTemplate?, lostType: FreeGameLostType.Alternate, deepLink: String?, imageLoader: ImageLoader) = FreeGameLostUiModel(
        title = lostType.title ?: context.getString(R.string.free_game_lost_title),
        description = when {
            deepLink != null -> context.getString(R.string.free_game_lost_secured, deepLink)
            lostType.participations != null -> context.getString(R.string.free_game_lost_participations, lostType.participations)
            else -> context.getString(R.string.free_game_lost_reward, lostType.rewardAmount?.formatAmountWithEuro().orEmpty())
        },
        games = emptyList(),
        deeplink = "examplestore://${gr.dorberen.store.domain.inbox.richinbox.entity.OpapStoreRichInboxDeeplinks.LOYALTY_MY_REWARDS.path}",
        startTime = StateHolders.mutableStateHolderOf(""),
    )

    companion object {
        /** The games the sheet can offer, each with its play link. */
        fun gameUiModels(): Map<OpapGame, FreeGameGameUiModel> = listOf(
            FreeGameGameUiModel(OpapGame.KINO, "game/kino/play" to null),
            FreeGameGameUiModel(OpapGame.POWERSPIN, "game/powerspin/play" to null),
            FreeGameGameUiModel(OpapGame.SPORTS_BETTING, "game/stoixima" to null),
            FreeGameGameUiModel(OpapGame.VIRTUALS, "game/virtuals" to null),
        ).associateBy { it.game }
    }
}

/** The terms screen: where the player stands, and the texts it shows for it. */
class FreeGameTermsUiState(val status: FreeGameTermsStatus, val message: String, val button: String)

class FreeGameTermsUiMapper(private val context: Context) {
    fun map(status: FreeGameTermsStatus) = FreeGameTermsUiState(
        status,
        context.getString(
            when (status) {
                FreeGameTermsStatus.NEWCOMER -> R.string.free_game_terms_newcomer
                FreeGameTermsStatus.NON_LOYALTY -> R.string.free_game_terms_non_loyalty
                FreeGameTermsStatus.TERMS_NOT_ACCEPTED -> R.string.free_game_terms_not_accepted
                FreeGameTermsStatus.COMPLETED -> R.string.free_game_terms_completed
            }
        ),
        context.getString(if (status == FreeGameTermsStatus.COMPLETED) R.string.free_game_terms_play else R.string.free_game_terms_accept),
    )
}

/** The big win sheet: the amount, and whether it is the top prize. */
class FreeGameBigWinUi(val amount: String, val topPrize: Boolean)

class FreeGameBigWinUiMapper {
    operator fun invoke(amount: String, isWon: Boolean) = FreeGameBigWinUi(amount, isWon)
}

/** The won sheet's content: the amount, the participations it gave, the games to play them in. */
class FreeGameWonContent(
    val amount: MutableState<String> = mutableStateOf(""),
    val participations: MutableState<String> = mutableStateOf(""),
    val games: MutableState<List<OpapGame>> = mutableStateOf(emptyList()),
)

class FreeGameWonCashOutUiState(val content: FreeGameWonContent)

typealias FreeGameWonUiState = FreeGameWonCashOutUiState
typealias FreeGameWonDialogState = gr.dorberen.store.ui.freegame.won.cashout.viewmodel.DialogUiState?

class FreeGameWonCashOutUiMapper(private val context: Context) {
    operator fun invoke(uiState: FreeGameWonCashOutUiState, gameId: String, reward: FreeGameParticipationsReward, paidAmount: Double?, fromHistory: Boolean, costPerParticipation: Double?) {
        uiState.content.amount.value = gameId
        uiState.content.participations.value = context.getString(
            if (fromHistory) R.string.free_game_won_experiential else R.string.free_game_won_participations, reward.rows
        )
        uiState.content.games.value = listOf(OpapGame.KINO, OpapGame.POWERSPIN)
    }

    companion object {
        fun initialContent() = FreeGameWonContent()
    }
}

/** The over-the-wallet-limit sheet: the amount won, kept as a voucher. */
class Wallet(val name: MutableState<String> = mutableStateOf(""))

/** The store line of the play screen from the dashboard's store. */
class FreeGameBeaconsUiMapper {
    fun bind(uiState: gr.dorberen.store.ui.freegame.game.viewmodel.UiState, store: StoreDataState) {
        uiState.inStore.value = store.status == DeviceStatus.IN_STORE
        uiState.storeCode.value = store.storeCode?.takeIf { uiState.inStore.value }
    }

    /** The out-of-store sheet's line: in a store (its code) or not. */
    fun sendBeacon(beaconData: MutableState<String?>?, store: StoreDataState) {
        beaconData?.value = store.storeCode.takeIf { store.status == DeviceStatus.IN_STORE }
    }
}

/** The app's theme setting, as the free game's sheets follow it: light until it says dark. */
object ThemeSettings {
    val isDarkTheme: androidx.lifecycle.LiveData<Boolean> = androidx.lifecycle.MutableLiveData(false)
}
