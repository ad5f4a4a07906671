package unnamed

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.Fragment
import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrize
import gr.dorberen.store.data.loyalty.wheel.model.RemoteFunWheelResponse
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizeCategoryUI
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizeUiItem
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyPrizeUiType
import gr.dorberen.store.ui.loyalty.prizes.model.LoyaltyRewardUiItem
import timber.log.Timber

/** The way the player turned the wheel. */
enum class DirectionOfRotation { CLOCKWISE, COUNTERCLOCKWISE }

/** One slice of the fun wheel: its image (loaded into [bitmap] before the wheel shows), text and colours. */
class FunWheelItemUiState(
    val type: Int?,
    val imageUrl: String,
    val description: String,
    val startColor: String,
    val endColor: String,
) {
    var bitmap: Bitmap? = null
}

/** The fun wheel: its slices, the prize it stops at ([itemId], in slice [sectorNumber]), whether it may spin and which way it turns. */
class FunWheelUiState(
    val wheelItems: List<FunWheelItemUiState>,
    val itemId: String?,
    val sectorNumber: Int?,
    val missionId: String?,
) {
    val canSpin: MutableState<Boolean> = mutableStateOf(true)
    val directionOfRotation: MutableState<DirectionOfRotation?> = mutableStateOf(null)
}

/** The won prize's sheet: its image, title, texts and colours, and where its button leads ("draws" or "history"). */
data class FunWheelPrizeUiState(
    val image: String,
    val title: String,
    val primaryText: Int,
    val secondaryText: Int,
    val lightColor: Color,
    val darkColor: Color,
    val buttonMode: String,
)

/** The fun wheel claim's answer: its code ("200" once claimed) and the prize won. */
data class ClaimApiModel(val code: String?, val prize: RemoteLoyaltyPrize?)

class FunWheelPrizeEvent(params: Map<String, String>) : AnalyticsEvent(eventKey = "FUN_WHEEL_PRIZE", params = params)

/** The rate-us prompt's answers, under the names the fun wheel logs them by. */
typealias RateUsOkEvent = RateUsAcceptedEvent
typealias RateUsCancelEvent = RateUsDeclinedEvent

/** The member's fun wheel; a failure is logged and gives null (the wheel then has no slices). */
class GetFunWheelUseCase(private val repository: LoyaltyRepository) {
    suspend operator fun invoke(): RemoteFunWheelResponse? = try {
        repository.getFunWheel()
    } catch (e: Exception) {
        Timber.tag(GetFunWheelUseCase::class.simpleName.toString()).e(e)
        null
    }
}

/**
 * Claims the prize [itemId] that the wheel stopped at (slice [sectorNumber], which the claim does not send); a refused
 * claim or a failure is logged and gives null.
 */
class ClaimFunWheelPrizeUseCase(private val repository: LoyaltyRepository) {
    suspend operator fun invoke(itemId: String?, sectorNumber: Int?): ClaimApiModel? = try {
        repository.claimFunWheelPrize(itemId, null).takeIf { it.code == "200" }
    } catch (e: Exception) {
        Timber.tag(ClaimFunWheelPrizeUseCase::class.simpleName.toString()).e(e)
        null
    }
}

/** Records whether the fun wheel is open to the player (the loyalty dashboard's header). */
class UpdateFunWheelEligibilityUseCase(private val loyaltySetupBroadcast: LoyaltySetupBroadcast) {
    operator fun invoke(isEligible: Boolean) = loyaltySetupBroadcast.updateFunWheelEligibility(isEligible)
}

/** The loyalty rewards by id, as last fetched (the store lobby's load). */
class GetLoyaltyRewardsUseCase(private val loyaltyRewardsBroadcast: LoyaltyRewardsBroadcast) {
    operator fun invoke(): Map<String, Reward> = loyaltyRewardsBroadcast.rewardsFlow.value
}

/** The loyalty prize types by type, as last fetched with the rewards. */
class GetLoyaltyPrizeTypesUseCase(private val loyaltyRewardsBroadcast: LoyaltyRewardsBroadcast) {
    operator fun invoke(): Map<Int, LoyaltyPrizeType> = loyaltyRewardsBroadcast.prizeTypes.value
}

/** The wheel's slices and the prize it stops at; no answer gives a wheel without slices. */
class FunWheelUiMapper {
    fun map(response: RemoteFunWheelResponse?): FunWheelUiState {
        val slices = response?.funWheelSetup.orEmpty()
        val prize = response?.prize
        return FunWheelUiState(
            wheelItems = slices.map {
                FunWheelItemUiState(it.type, it.image?.localized.orEmpty(), it.description.orEmpty(), it.startColor.orEmpty(), it.endColor.orEmpty())
            },
            itemId = prize?.id,
            sectorNumber = slices.indexOfFirst { it.type == prize?.type }.takeIf { it >= 0 },
            missionId = prize?.missionId,
        )
    }
}

/**
 * The claimed prize as the prize screens show it: its reward (by reward id) and the reward's games as its types, a
 * reward played in the draws ("draw") being draw participations; a prize without a reward is a lost spin.
 */
class LoyaltyPrizeUiMapper {
    fun map(claimApiModel: ClaimApiModel, funWheelRewardsList: Map<String, Reward>, prizeTypeList: Map<Int, LoyaltyPrizeType>): LoyaltyPrizeUiItem? {
        val prize = claimApiModel.prize ?: return null
        val reward = prize.rewardId?.let { funWheelRewardsList[it] }
        val types = when {
            reward == null -> listOf(LoyaltyPrizeUiType.LOST)
            reward.game == "draw" -> listOf(LoyaltyPrizeUiType.PARTICIPATIONS)
            else -> reward.game.orEmpty().split(",").mapNotNull { game -> LoyaltyPrizeUiType.entries.firstOrNull { it.name == game.trim().uppercase() } }
        }
        val prizeType = prize.type?.let { prizeTypeList[it] }
        return LoyaltyPrizeUiItem(
            id = prize.id.orEmpty(),
            prizeImageHistory = prizeType?.imgHistory.orEmpty(),
            prizeImageSuccess = prizeType?.imgSuccess.orEmpty(),
            prizeStatus = null,
            prizeType = types,
            valueType = null,
            voucherCode = prize.voucherCode.orEmpty(),
            voucherBarcode = prize.voucherSerial.orEmpty(),
            prizeCategory = LoyaltyPrizeCategoryUI.FUN_WHEEL,
            date = prize.expirationDate ?: 0L,
            wonDate = prize.wonDate ?: 0L,
            showActiveIndicator = false,
            reward = reward?.let {
                LoyaltyRewardUiItem(it.amount ?: 0.0, it.title?.text.orEmpty(), it.description?.text.orEmpty(), it.terms?.text.orEmpty())
            },
            missionId = prize.missionId,
        )
    }
}

/** A dialog the screen shows from its view model's state: its texts, theme and what each button does. */
class DialogData(
    val dialogTitle: Int,
    val dialogPositiveButtonText: Int,
    val dialogNegativeButtonText: Int,
    val dialogCloseButtonText: Int,
    val theme: Int,
    val ignoreDialogRunnable: () -> Unit,
    val okDialogRunnable: () -> Unit,
    val cancelDialogRunnable: () -> Unit,
)

/** The dialog a screen shows ([dialog]). */
class DialogState(val dialog: DialogData)

/** The fragments' plain message dialogs. */
object DialogUtils {
    /** [message] with an OK button, which closes it and runs [onDismiss]. */
    fun showMessageDialog(fragment: Fragment, message: Int, cancelable: Boolean, onDismiss: () -> Unit) {
        androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> onDismiss() }
            .show()
    }

    /** [message] with one button, [cta], which closes it. */
    fun showInfoDialog(fragment: Fragment, message: Int, cta: Int, cancelable: Boolean) {
        androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(cta, null)
            .show()
    }
}
