/*
 * ViewModel for a player-info screen that loads the player's balance, membership tier and limits
 * together after a short wait and publishes them through read-only LiveData. It also emits two
 * one-shot signals: close, and reset, which first clears the stored security token and tier.
 */
package gr.dorberen.store.ui.opapplay.playerinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay
import unnamed.formatAmountWithEuro
import unnamed.BaseViewModel
import unnamed.GetOpapPlayLimitsUseCase
import unnamed.GetOpapPlayStatusUseCase
import unnamed.MembershipTier
import unnamed.OpapPlayBroadcast
import unnamed.OpapPlayLimitUi
import unnamed.OpapPlayLimitsUiMapper
import unnamed.SetOpapPlayMembershipTierUseCase
import unnamed.SetOpapPlaySecurityTokenUseCase
import unnamed.SingleLiveEvent

class OpapPlayPlayerInfoViewModel(
    private val getOpapPlayStatusUseCase: GetOpapPlayStatusUseCase,
    private val getOpapPlayLimitsUseCase: GetOpapPlayLimitsUseCase,
    private val opapPlayLimitsUiMapper: OpapPlayLimitsUiMapper,
    private val setOpapPlaySecurityToken: SetOpapPlaySecurityTokenUseCase,
    private val setOpapPlayMembershipTierUseCase: SetOpapPlayMembershipTierUseCase,
    private val opapPlayBroadcast: OpapPlayBroadcast
) : BaseViewModel() {
    private val closeEvent = SingleLiveEvent<Unit>()
    val closeEventData : LiveData<Unit> get() = closeEvent

    private val resetEvent = SingleLiveEvent<Unit>()
    val resetEventData : LiveData<Unit> get() = resetEvent

    private val amount = MutableLiveData<String>()
    val amountData : LiveData<String> get() =  amount

    private val membershipTier = MutableLiveData<MembershipTier>()
    val membershipTierData : LiveData<MembershipTier> get() = membershipTier


    private val limits = MutableLiveData<List<OpapPlayLimitUi>>()
    val limitsData : LiveData<List<OpapPlayLimitUi>> get() = limits

    /**
     * Runs once per call, so each call starts a separate load. The status and limits calls run one
     * after the other, and nothing is posted until both return.
     */
    fun initPlayerInfo() {
        launch {
            delay(600)
            val amount = getOpapPlayStatusUseCase.execute()
            val limits = getOpapPlayLimitsUseCase.execute()
            // The qualified this is needed because the local vals amount and limits shadow the
            // fields of the same names.
            this@OpapPlayPlayerInfoViewModel.amount.post(amount.formatAmountWithEuro())
            // Takes the broadcast's current tier once, so later tier changes do not reach
            // membershipTierData.
            membershipTier.post(opapPlayBroadcast.membershipTier().value)
            this@OpapPlayPlayerInfoViewModel.limits.post(opapPlayLimitsUiMapper.map(limits))
        }
    }

    fun close() {
      closeEvent.setValue(Unit)
    }

    /**
     * Clears the token and sets the tier to "UNKNOWN" before firing the event, so observers react
     * only after the stored state has been cleared.
     */
    fun reset() {
        setOpapPlaySecurityToken.execute(null)
        setOpapPlayMembershipTierUseCase.execute("UNKNOWN")
        resetEvent.setValue(Unit)
    }
}
