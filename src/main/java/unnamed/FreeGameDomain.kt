package unnamed

import gr.dorberen.store.data.freegame.cashout.model.FreeGameCashOutRequest
import gr.dorberen.store.data.freegame.cashout.model.RemoteFreeGameCashOutResponse
import gr.dorberen.store.data.freegame.option.model.FreeGameOptionRequest
import gr.dorberen.store.data.freegame.option.model.RemoteFreeGameOptionResponse
import gr.dorberen.store.data.freegame.setup.model.FreeGameSetupRequest
import gr.dorberen.store.data.freegame.setup.model.RemoteFreeGameCalendarTemplate
import gr.dorberen.store.data.freegame.setup.model.RemoteFreeGameLobbyTemplate
import gr.dorberen.store.data.freegame.setup.model.RemoteFreeGameParticipationsTemplate
import gr.dorberen.store.data.freegame.setup.model.RemoteFreeGameSetupResponse
import gr.dorberen.store.data.freegame.winnings.model.FreeGameWinningsRequest
import gr.dorberen.store.data.freegame.winnings.model.RemoteFreeGameWinnings
import gr.dorberen.store.data.freegame.winnings.model.RemoteFreeGameWinningsResponse
import gr.dorberen.store.domain.freegame.cashout.entity.FreeGameCashOutStatus
import gr.dorberen.store.domain.freegame.option.entity.FreeGameOptionCondition
import gr.dorberen.store.domain.freegame.setup.entity.FreeGamePlayTriggerType
import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import timber.log.Timber

/** The free in-store game's API, on the rewards host of its neighbour LoyaltyApi: the player's game of the day, a card picked, a cash-out, the player's winnings. */
interface FreeGameApi {
    @POST("freegame/setup")
    suspend fun getSetup(@Body request: FreeGameSetupRequest): Response<RemoteFreeGameSetupResponse>

    @POST("freegame/option")
    suspend fun postOption(@Body request: FreeGameOptionRequest): Response<RemoteFreeGameOptionResponse>

    @POST("freegame/cashout")
    suspend fun cashOut(@Body request: FreeGameCashOutRequest): Response<RemoteFreeGameCashOutResponse>

    @POST("freegame/winnings")
    suspend fun getWinnings(@Body request: FreeGameWinningsRequest): Response<RemoteFreeGameWinningsResponse>
}

/** An amount of the free game (a level's prize, a secured amount, a participation's cost). */
class FreeGameAmount(val amount: Double?)

/** A level of the day's game: the amount it secures when won. */
class FreeGameLevel(val securedAmount: FreeGameAmount?)

/** The day's trigger (the campaign calendar's gift): its type, the participations it multiplies, the amount it secures. */
class FreeGameTrigger(val type: FreeGamePlayTriggerType?, val multiplier: Int?, val securedAmount: FreeGameAmount?)

/** A day of the campaign's calendar: its prize and trigger. */
class FreeGamePlay(val prize: FreeGameAmount?, val trigger: FreeGameTrigger?)

/** A template of the game's set-up (participations, experiential draws, the lost screen): its texts, deep link and games. */
class FreeGameTemplate(
    private val id: Int?,
    val title: String?,
    val description: String?,
    val button: String?,
    val deeplink: String?,
    val games: List<OpapGame>,
    private val paidAmount: Double?,
) {
    fun getTemplateId(): Int? = id
    fun getPaidAmount(): Double? = paidAmount
}

/** The game's look: its main template's title and description (the replay's section text) and images. */
class FreeGameConfiguration(val title: String?, val settings: FreeGameSettings?, val backgroundUrl: String?)
class FreeGameSettings(val section: FreeGameSection?)
class FreeGameSection(val text: String?)

/**
 * The player's game of the day, as the set-up answers it: its id and status, the levels (the top
 * prize first), the level reached and the amount to cash out, the calendar's plays and today's
 * trigger, the stakes of the participations it rewards and their cost.
 */
class FreeGameSetup(
    val id: Int?,
    val status: String?,
    val levels: List<FreeGameLevel>,
    val level: Int,
    val result: Int?,
    val amount: Double?,
    val plays: List<FreeGamePlay>,
    val trigger: FreeGameTrigger?,
    val title: String?,
    val configuration: FreeGameConfiguration?,
    val calendarTemplate: RemoteFreeGameCalendarTemplate?,
    val lobbyTemplate: RemoteFreeGameLobbyTemplate?,
    val templates: Map<String, FreeGameTemplate>,
    val startTime: Long? = null,
) {
    /** The levels' prizes, the top prize first. */
    val prizeLevels: List<Double> get() = levels.mapNotNull { it.securedAmount?.amount }
    fun getStakes(): List<Double> = prizeLevels
    fun getParticipationCost(): FreeGameAmount? = FreeGameAmount(prizeLevels.lastOrNull())
}

/** What a picked card gave: won or lost (or the game ended), the level won, the amount to cash out, the reward of a loss. */
class FreeGameResponse(val condition: FreeGameOptionCondition?, val wonLevel: Int?, val cashOutAmount: Double?, val rewardId: Int?)

/** How a cash-out ended. */
enum class CashOutStatus { SUCCESS, FAILURE, GAME_HAS_ENDED, EXCEEDED_WALLET, BIG_WINNER }

class FreeGameCashOutResult(val status: CashOutStatus, val amount: Double?)

/** A won prize of the player's free games: its voucher id, the level, the amount, and whether it went to the wallet already. */
class FreeGameVoucher(val id: String?, val rewardId: String?, val date: Long?, val level: Int?, val amount: Double?, val cashedOut: Boolean)

/** The player's free-game winnings: the prizes, and the total won. */
class FreeGameWinnings(val vouchers: List<FreeGameVoucher>) {
    val total: Double get() = vouchers.sumOf { it.amount ?: 0.0 }
}

/** Whether today's game can be played: available (its id), not yet open, played already, switched off, or not known. */
sealed class FreeGameAvailability {
    class Available(val details: FreeGameDetails) : FreeGameAvailability()
    object NotStarted : FreeGameAvailability()
    object Played : FreeGameAvailability()
    object Disabled : FreeGameAvailability()
    object Error : FreeGameAvailability()
}

class FreeGameDetails(val id: Int)

/** How a lost game is told: the games to play instead, or the reward the loss still gave. */
sealed class FreeGameLostType {
    class Standard(val title: String?, val description: String?, val games: List<OpapGame>) : FreeGameLostType()
    class Alternate(val title: String?, val description: String?, val rewardAmount: Double?, val participations: Int?) : FreeGameLostType()
}

/** The participations a cash-out rewards: the template they come from, the rows, the stakes. */
class FreeGameParticipationsReward(val templateId: Int?, val rows: Int, val stakes: List<Double>, val fromHistory: Boolean)

/** The free game's calls, their answers mapped to the domain's. */
class FreeGameRepository(private val api: FreeGameApi) {
    suspend fun getSetup(): FreeGameSetup = withContext(Dispatchers.IO) {
        val response = ResponseUnwrapper.unwrap(api.getSetup(FreeGameSetupRequest()))
        val game = response.freeGame
        val rewards = response.rewards.orEmpty()
        val levels = game?.levels.orEmpty().map { FreeGameLevel(FreeGameAmount(rewards[it.reward]?.amount)) }
        val days = response.calendar?.days.orEmpty()
        val plays = days.map { day -> FreeGamePlay(FreeGameAmount(rewards[day.reward]?.amount), FreeGameTrigger(day.trigger, day.multiplier, FreeGameAmount(rewards[day.reward]?.amount))) }
        val today = days.firstOrNull { it.trigger == response.calendarGift }
        val trigger = response.calendarGift?.let { FreeGameTrigger(it, today?.multiplier, FreeGameAmount(rewards[today?.reward]?.amount)) }
        val main = game?.templates?.main
        fun template(remote: RemoteFreeGameParticipationsTemplate?) = remote?.let {
            FreeGameTemplate(it.id, it.title?.localized, it.description?.localized, it.button?.localized, it.deeplink, emptyList(), response.amount?.toDouble())
        }
        val lost = game?.templates?.lostscreen
        FreeGameSetup(
            id = game?.id,
            status = game?.status,
            levels = levels,
            level = response.level ?: 0,
            result = response.result,
            amount = response.amount?.toDouble(),
            plays = plays,
            trigger = trigger,
            title = main?.title?.localized,
            configuration = main?.let { FreeGameConfiguration(it.title?.localized, FreeGameSettings(FreeGameSection(it.description?.localized)), it.game?.images?.bg?.url) },
            calendarTemplate = response.calendarTemplate,
            lobbyTemplate = main?.lobby,
            templates = listOfNotNull(
                template(game?.templates?.participations)?.let { "participations" to it },
                template(game?.templates?.experientialdraws)?.let { "experientialdraws" to it },
                lost?.let { "lostscreen" to FreeGameTemplate(it.id, it.title?.localized, it.description?.localized, null, null, it.games.orEmpty(), null) },
            ).toMap(),
            startTime = response.time,
        )
    }

    suspend fun postOption(option: Int, retailerId: String): FreeGameResponse = withContext(Dispatchers.IO) {
        val response = ResponseUnwrapper.unwrap(api.postOption(FreeGameOptionRequest(option, retailerId)))
        FreeGameResponse(response.code, response.level, response.amount, response.firstLoss)
    }

    suspend fun cashOut(balance: Double, prizeId: String?): FreeGameCashOutStatus? = withContext(Dispatchers.IO) {
        ResponseUnwrapper.unwrap(api.cashOut(FreeGameCashOutRequest(balance, prizeId))).code
    }

    suspend fun getWinnings(): FreeGameWinnings = withContext(Dispatchers.IO) {
        val response = ResponseUnwrapper.unwrap(api.getWinnings(FreeGameWinningsRequest()))
        FreeGameWinnings(response.winnings.orEmpty().map(::voucher))
    }

    private fun voucher(it: RemoteFreeGameWinnings) = FreeGameVoucher(it.prizeId, it.rewardId, it.date, it.level, it.amount, it.cashedOut == 1)
}

/**
 * The free game being played, shared by its screens (one instance for the app): the set-up, the
 * game's id, the winnings of a play, the amount to cash out, whether the second chance was used.
 */
class FreeGameSetupBroadcast {
    private var current: FreeGameSetup? = null
    private var selectedId: Int? = null
    private var winnings: Double? = null
    private var cashOut: Double? = null
    private var replayed = false
    private var shownLevel: Int? = null

    val setup: FreeGameSetup?
        @JvmName("setupValue") get() = current

    fun publish(setup: FreeGameSetup) {
        current = setup
        cashOut = setup.amount?.takeIf { setup.level > 0 }
    }

    fun currentSetup(): FreeGameSetup? = current
    fun getSetup(): FreeGameSetup? = current
    fun getState(): FreeGameSetup? = current

    fun setSelectedId(id: Int) {
        selectedId = id
    }

    fun setWinnings(winnings: Double) {
        this.winnings = winnings
    }

    fun getCashOutAmount(): Double? = cashOut

    fun updateCashOut(amount: Double) {
        cashOut = amount
    }

    /** The level the board shows next (1 is the first). */
    fun showResults(level: Int?) {
        shownLevel = level
    }

    fun shownLevel(): Int = shownLevel ?: (current?.level ?: 0) + 1

    fun hasBeenReplayed(): Boolean = replayed

    fun setReplayed(replayed: Boolean) {
        this.replayed = replayed
    }

    fun clear() {
        current = null; selectedId = null; winnings = null; cashOut = null; replayed = false; shownLevel = null
    }
}

/** The player's free-game winnings as last fetched (the menu's vouchers follow them). */
class FreeGameWinningsBroadcast {
    private val mutableWinnings = MutableStateFlow(FreeGameWinnings(emptyList()))
    val winnings: StateFlow<FreeGameWinnings> = mutableWinnings.asStateFlow()

    fun publish(winnings: FreeGameWinnings) {
        mutableWinnings.value = winnings
    }
}

/** The templates of the game being played (FreeGameSetupBroadcast's set-up). */
class FreeGameTemplateManager(private val setupBroadcast: FreeGameSetupBroadcast) {
    /** The lost screen's template. */
    fun currentTemplate(): FreeGameTemplate? = setupBroadcast.currentSetup()?.templates?.get("lostscreen")

    /** The participations' template: the experiential draws' for an experiential trigger, else the loyalty participations'. */
    fun getSecondTemplate(): FreeGameTemplate? = setupBroadcast.currentSetup()?.let { setup ->
        val key = if (setup.trigger?.type == FreeGamePlayTriggerType.EXPERIENTIAL_PARTICIPATION) "experientialdraws" else "participations"
        setup.templates[key]
    }
}

/** Fetches the player's game of the day and shares it (FreeGameSetupBroadcast); null when it can't be had. */
class GetFreeGameSetupUseCase(private val repository: FreeGameRepository, private val broadcast: FreeGameSetupBroadcast) {
    suspend fun execute(): FreeGameSetup? = try {
        repository.getSetup().also(broadcast::publish)
    } catch (e: Exception) {
        Timber.tag(GetFreeGameSetupUseCase::class.simpleName.toString()).e(e)
        null
    }
}

/** Fetches the player's winnings and shares them (FreeGameWinningsBroadcast); none when they can't be had. */
class GetFreeGameWinningsUseCase(private val repository: FreeGameRepository, private val broadcast: FreeGameWinningsBroadcast) {
    suspend fun execute(): FreeGameWinnings = try {
        repository.getWinnings().also(broadcast::publish)
    } catch (e: Exception) {
        Timber.tag(GetFreeGameWinningsUseCase::class.simpleName.toString()).e(e)
        FreeGameWinnings(emptyList())
    }

    suspend operator fun invoke(): FreeGameWinnings = execute()
}

/** Whether the set-up's game can be played now: once a day, from the start time the set-up gives. */
class GetFreeGameAvailabilityUseCase {
    fun execute(setup: FreeGameSetup?): FreeGameAvailability = when {
        setup == null -> FreeGameAvailability.Error
        setup.status == "disabled" -> FreeGameAvailability.Disabled
        setup.result != null -> FreeGameAvailability.Played
        (setup.startTime ?: 0L) > System.currentTimeMillis() -> FreeGameAvailability.NotStarted
        setup.id == null -> FreeGameAvailability.Error
        else -> FreeGameAvailability.Available(FreeGameDetails(setup.id))
    }
}

/** The lobby's look from the set-up's main template (null before a set-up came). */
class GetFreeGameLobbyTemplateUseCase(private val broadcast: FreeGameSetupBroadcast) {
    suspend fun execute(): RemoteFreeGameLobbyTemplate? = broadcast.currentSetup()?.lobbyTemplate

    suspend operator fun invoke(): RemoteFreeGameLobbyTemplate? = execute()
}

/** The game's look and texts from the set-up being played. */
class GetFreeGameConfigurationUseCase(private val broadcast: FreeGameSetupBroadcast) {
    fun execute(): FreeGameConfiguration? = broadcast.currentSetup()?.configuration
    fun getConfiguration(): FreeGameConfiguration? = execute()
    operator fun invoke(): FreeGameConfiguration? = execute()
}

/** The calendar's template of the set-up being played (its trigger dialogs' look). */
class GetFreeGameCalendarTemplateUseCase(private val broadcast: FreeGameSetupBroadcast) {
    fun getTemplate(): RemoteFreeGameCalendarTemplate? = broadcast.currentSetup()?.calendarTemplate
}

/** The game's sounds come with its templates' URLs; none is fetched ahead here (the device plays them from the URL). */
class DownloadFreeGameAudioFileUseCase {
    suspend fun execute() = Unit
}

/** Picks a card (its index) of the current level from the store the player is in; null when the answer can't be had. */
class PostFreeGameOptionUseCase(private val repository: FreeGameRepository) {
    suspend fun postOption(cardId: Int, storeId: String): FreeGameResponse? = try {
        repository.postOption(cardId, storeId)
    } catch (e: Exception) {
        Timber.tag(PostFreeGameOptionUseCase::class.simpleName.toString()).e(e)
        null
    }
}

/**
 * Cashes out [amount] (a voucher's [prizeId], or the game being played): a game that ended is
 * GAME_HAS_ENDED; a cash-out that would take the wallet over its limit stays a voucher
 * (EXCEEDED_WALLET); one of the top prize or more is BIG_WINNER; the wallet's balance is fetched
 * again after.
 */
class FreeGameCashOutUseCase(
    private val repository: FreeGameRepository,
    private val setupBroadcast: FreeGameSetupBroadcast,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
) {
    suspend fun cashOut(amount: Double?, balanceState: Double, prizeId: String? = null): FreeGameCashOutResult {
        val status = try {
            repository.cashOut(balanceState, prizeId)
        } catch (e: Exception) {
            Timber.tag(FreeGameCashOutUseCase::class.simpleName.toString()).e(e)
            return FreeGameCashOutResult(CashOutStatus.FAILURE, amount)
        }
        refreshUserBalanceUseCase.refreshBalance()
        val topPrize = setupBroadcast.currentSetup()?.prizeLevels?.maxOrNull()
        return FreeGameCashOutResult(
            when {
                status == null -> CashOutStatus.FAILURE
                status != FreeGameCashOutStatus.SUCCESS -> CashOutStatus.GAME_HAS_ENDED
                (amount ?: 0.0) + balanceState > WALLET_LIMIT -> CashOutStatus.EXCEEDED_WALLET
                prizeId == null && topPrize != null && (amount ?: 0.0) >= topPrize -> CashOutStatus.BIG_WINNER
                else -> CashOutStatus.SUCCESS
            },
            amount,
        )
    }

    suspend operator fun invoke(amount: Double?, balanceState: Double, prizeId: String?) = cashOut(amount, balanceState, prizeId)

    companion object {
        const val WALLET_LIMIT = 1000.0
    }
}

/** How a loss is told: with the loss's reward (its id among the set-up's levels' prizes) the alternate screen, else the lost screen's games. */
class GetFreeGameLostTypeUseCase {
    fun execute(rewardId: String?, template: FreeGameTemplate?, setup: FreeGameSetup?, participations: Int?, experiential: Boolean): FreeGameLostType {
        val reward = rewardId?.toIntOrNull()?.let { setup?.levels?.getOrNull(it - 1)?.securedAmount?.amount }
        return if (reward != null || (participations ?: 0) > 0) {
            FreeGameLostType.Alternate(template?.title, template?.description, reward, participations?.takeIf { it > 0 })
        } else {
            FreeGameLostType.Standard(template?.title, template?.description, template?.games.orEmpty())
        }
    }
}

/** The participations a cash-out gave: the rows the trigger multiplies (one at least) of the template's stakes. */
class GetFreeGameParticipationsRewardUseCase {
    operator fun invoke(templateId: Int?, stakes: List<Double>?, totalRowsNumber: Int?, fromHistory: Boolean) =
        FreeGameParticipationsReward(templateId, (totalRowsNumber ?: 0).coerceAtLeast(1), stakes.orEmpty(), fromHistory)
}

/** The experiential draws the free game's prizes can be spent on (the set-up's template); null before a set-up came. */
class GetExperientialPrizesUseCase(private val broadcast: FreeGameSetupBroadcast) {
    suspend operator fun invoke(): FreeGameTemplate? = broadcast.currentSetup()?.templates?.get("experientialdraws")
}

/** What a player still has to do before the free game: join the loyalty programme, accept its terms, both, or nothing. */
enum class FreeGameTermsStatus { NEWCOMER, NON_LOYALTY, TERMS_NOT_ACCEPTED, COMPLETED }

/** Where the player stands with the free game's conditions: a loyalty member (PlayerInfoBroadcast) who accepted its terms (SaveFreeGameTermsUseCase). */
class CheckFreeGameLoyaltyAndTermsUseCase(private val playerInfoBroadcast: PlayerInfoBroadcast, private val prefs: android.content.SharedPreferences) {
    suspend operator fun invoke(): FreeGameTermsStatus {
        val member = playerInfoBroadcast.isLoyaltyUser() == true
        val accepted = prefs.getLong(SaveFreeGameTermsUseCase.PREFS_FREE_GAME_TERMS, 0L) > 0L
        return when {
            !member && !accepted -> FreeGameTermsStatus.NEWCOMER
            !member -> FreeGameTermsStatus.NON_LOYALTY
            !accepted -> FreeGameTermsStatus.TERMS_NOT_ACCEPTED
            else -> FreeGameTermsStatus.COMPLETED
        }
    }
}

/** Records when the player accepted the free game's terms. */
class SaveFreeGameTermsUseCase(private val prefs: android.content.SharedPreferences) {
    suspend operator fun invoke(acceptedAt: Long) {
        prefs.putPreferenceValue(PREFS_FREE_GAME_TERMS, acceptedAt)
    }

    companion object {
        const val PREFS_FREE_GAME_TERMS = "PREFS_FREE_GAME_TERMS"
    }
}

/** The id the loyalty calls authorize the device by (its saved uuid). */
fun android.content.SharedPreferences.getAuthorizer(): String = getOrCreateUuid()
