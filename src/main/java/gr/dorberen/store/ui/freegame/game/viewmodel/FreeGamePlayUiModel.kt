package gr.dorberen.store.ui.freegame.game.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import gr.dorberen.store.R
import gr.dorberen.store.data.freegame.setup.model.RemoteFreeGameCalendarTemplate
import gr.dorberen.store.domain.freegame.setup.entity.FreeGamePlayTriggerType
import kotlinx.coroutines.delay
import unnamed.DeviceStatus
import unnamed.FreeGameConfiguration
import unnamed.FreeGameLevel
import unnamed.FreeGameResponse
import unnamed.FreeGameSetupBroadcast
import unnamed.FreeGameTrigger
import coil3.ImageLoader
import unnamed.StoreDataState
import unnamed.formatAmountWithEuro

/** Where the play screen's results go (nav_app's free game graph). */
val ERROR: Int get() = R.id.free_game_error
val RESULT_SCREEN: Int get() = R.id.free_game_result_screen
val PARTICIPATION_RESULT: Int get() = R.id.free_game_participation_result
val AMOUNT_RESULT: Int get() = R.id.free_game_amount_result
val CASH_OUT_SUCCESS: Int get() = R.id.free_game_cash_out_success

/** The sounds the play screen plays. */
object AudioEffectIds {
    const val LOADING = 1
    const val CARD_WON = 2
    const val CARD_LOST = 3
    const val RESET = 4
    const val CASH_OUT = 5
}

/** A sound to play, and how loud the background music stays meanwhile. */
class AudioEffectState(val effect: Int, val backgroundVolumePercent: Float)

/** The play screen's store line: whether the player is in a store, and which. */
class UiState(
    val inStore: MutableState<Boolean> = mutableStateOf(false),
    val storeCode: MutableState<String?> = mutableStateOf(null),
)

/** What a card shows once turned: the amount it won, or a loss. */
sealed class CardFace {
    class Won(val amount: String) : CardFace()
    object Lost : CardFace()
}

/** A card of the board: its index (the option sent), what it shows once turned. */
class FlipCard(val index: Int) {
    private val face = mutableStateOf<CardFace?>(null)
    var value: CardFace?
        get() = face.value
        set(value) {
            face.value = value
        }
}

/** A card on the board and whether it is being turned. */
class FlipCardState(val card: FlipCard, val flipped: MutableState<Boolean> = mutableStateOf(false))

/** The board of a level: its cards (and the bonus card), the level and its prize, what today's trigger allows. */
class BoardState(
    val cards: List<FlipCardState>?,
    val bonusCard: FlipCardState?,
    val level: MutableState<Int>,
    val prize: MutableState<String>,
    val sectionText: MutableState<String?>,
    val hasTriggerAvailable: Boolean,
    val canDoubleWinnings: Boolean,
)

class PlayFlags(
    val overlayVisible: MutableState<Boolean> = mutableStateOf(true),
    val tutorialAnimating: MutableState<Boolean> = mutableStateOf(false),
    val shakeAnimating: MutableState<Boolean> = mutableStateOf(false),
)

class TutorialState(val tutorialVisible: MutableState<Boolean> = mutableStateOf(false))

class AmountLabel(val visible: MutableState<Boolean> = mutableStateOf(false), val text: MutableState<String>? = mutableStateOf(""))

/** A dialog of today's trigger: its title and message, and what its button does. */
class TriggerDialogState(val title: String, val message: String, val action: () -> kotlin.Unit)

/** The play screen: the board, the amount won so far, the flags of its animations, the tutorial, the sound to play, the trigger's dialog, the result. */
class ScreenState(
    val title: String,
    val board: BoardState,
    val amountLabel: AmountLabel,
    val flags: PlayFlags = PlayFlags(),
    val tutorial: TutorialState = TutorialState(),
    val audioEffect: MutableState<AudioEffectState?> = mutableStateOf(null),
    val dialog: MutableState<TriggerDialogState?> = mutableStateOf(null),
    val result: MutableState<CardFace?> = mutableStateOf(null),
)

/** The trigger dialogs of the play screen. */
enum class DialogType { SecureWinnings, SecondChance, ExperientialParticipation, LoyaltyParticipation, ExperientialAmount, LoyaltyAmount, DoubleWinnings }

private const val CARDS = 3

private fun prizeOf(levels: List<FreeGameLevel>?, level: Int): String =
    levels?.getOrNull(levels.size - level)?.securedAmount?.amount?.formatAmountWithEuro().orEmpty()

/** Builds the play screen from the game being played: the board at the level it has reached, the amount won so far. */
class FreeGamePlayUiMapper {
    fun mapToScreen(state: FreeGameSetupBroadcast, config: FreeGameConfiguration?, imageLoader: ImageLoader): ScreenState {
        val setup = state.currentSetup()
        val level = state.shownLevel()
        val type = setup?.trigger?.type
        val cashOut = state.getCashOutAmount()
        return ScreenState(
            title = config?.title ?: setup?.title.orEmpty(),
            board = BoardState(
                cards = List(CARDS) { FlipCardState(FlipCard(it + 1)) },
                bonusCard = null,
                level = mutableStateOf(level),
                prize = mutableStateOf(prizeOf(setup?.levels, level)),
                sectionText = mutableStateOf(null),
                hasTriggerAvailable = type == FreeGamePlayTriggerType.SECURE_WINNINGS || type == FreeGamePlayTriggerType.SECOND_CHANCE,
                canDoubleWinnings = type == FreeGamePlayTriggerType.DOUBLE_WINNINGS,
            ),
            amountLabel = AmountLabel(mutableStateOf(cashOut != null), mutableStateOf(cashOut?.formatAmountWithEuro().orEmpty())),
        )
    }
}

/** Turns the picked card and, after a while for the player to see it, sets the board for what follows. */
class FreeGameFlipCardsUiMapper {
    suspend fun showWonCard(
        screenState: ScreenState,
        levels: List<FreeGameLevel>?,
        result: FreeGameResponse,
        clicked: FlipCardState,
        config: FreeGameConfiguration?,
        imageLoader: ImageLoader,
        onReset: () -> kotlin.Unit,
    ) {
        clicked.card.value = CardFace.Won(result.cashOutAmount?.formatAmountWithEuro().orEmpty())
        screenState.result.value = clicked.card.value
        screenState.amountLabel.visible.value = true
        delay(TURNED)
        showBoard(screenState, config?.settings?.section?.text, levels, result.wonLevel?.plus(1), imageLoader)
        onReset()
    }

    suspend fun showLostCard(screenState: ScreenState, clicked: FlipCardState, config: FreeGameConfiguration?, imageLoader: ImageLoader, onReset: () -> kotlin.Unit) {
        clicked.card.value = CardFace.Lost
        screenState.result.value = CardFace.Lost
        delay(TURNED)
        onReset()
    }

    /** The board at [displayedLevel] (the first with none), its cards face down. */
    fun showBoard(screenState: ScreenState?, sectionText: String?, levels: List<FreeGameLevel>?, displayedLevel: Int?, imageLoader: ImageLoader) {
        val board = screenState?.board ?: return
        val level = displayedLevel?.coerceAtLeast(1) ?: 1
        board.cards?.forEach { it.card.value = null }
        board.level.value = level
        board.prize.value = prizeOf(levels, level)
        board.sectionText.value = sectionText
        screenState.result.value = null
        screenState.flags.overlayVisible.value = true
    }

    private companion object {
        const val TURNED = 1500L
    }
}

/** The dialogs of today's trigger, their texts by type (and the calendar template's promo where it has one). */
class FreeGameCalendarTriggerDialogUiMapper(private val context: android.content.Context) {
    fun createDialog(
        trigger: FreeGameTrigger?,
        config: FreeGameConfiguration?,
        template: RemoteFreeGameCalendarTemplate?,
        dialogType: DialogType,
        imageLoader: ImageLoader,
        action: () -> kotlin.Unit,
    ): TriggerDialogState {
        val multiplier = trigger?.multiplier ?: 0
        val secured = trigger?.securedAmount?.amount?.formatAmountWithEuro().orEmpty()
        val message = when (dialogType) {
            DialogType.SecureWinnings -> context.getString(R.string.free_game_trigger_secure_winnings, secured)
            DialogType.SecondChance -> context.getString(R.string.free_game_trigger_second_chance)
            DialogType.ExperientialParticipation, DialogType.ExperientialAmount -> context.getString(R.string.free_game_trigger_experiential, multiplier)
            DialogType.LoyaltyParticipation, DialogType.LoyaltyAmount -> context.getString(R.string.free_game_trigger_participations, multiplier)
            DialogType.DoubleWinnings -> context.getString(R.string.free_game_trigger_double_winnings)
        }
        return TriggerDialogState(template?.promo?.label?.localized ?: context.getString(R.string.free_game_trigger_title), message, action)
    }
}
