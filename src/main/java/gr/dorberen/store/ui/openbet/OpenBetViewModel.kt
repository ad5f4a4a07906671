package gr.dorberen.store.ui.openbet

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import gr.dorberen.sportsbook.domain.configuration.entities.SportsbookConfiguration
import gr.dorberen.store.ui.openbet.model.VirtualsDeeplinkType
import kotlinx.coroutines.launch
import unnamed.Barcode
import unnamed.BluetoothState
import unnamed.Deeplink
import unnamed.GetStoreHotBetsUseCase
import unnamed.HotBet
import unnamed.LanguageSettings
import unnamed.LeaderboardTab
import unnamed.R
import unnamed.RefreshUserBalanceUseCase
import unnamed.SingleLiveEvent
import unnamed.StoreData
import unnamed.StoreDataRepository
import unnamed.StoreDataState
import unnamed.TipsterSetupStore
import unnamed.UserBalanceBroadcast
import unnamed.VirtualSportType

/**
 * The in-store sportsbook's host (OpenBetFragment): the sportsbook's configuration (the player's
 * language and wallet balance), the prescribed barcode, the store the phone is in, and where the
 * sportsbook's buttons lead in the store app.
 */
class OpenBetViewModel(
    private val languageSettings: LanguageSettings,
    private val userBalance: UserBalanceBroadcast,
    private val refreshUserBalanceUseCase: RefreshUserBalanceUseCase,
    private val getStoreHotBetsUseCase: GetStoreHotBetsUseCase,
    private val tipsterSetupStore: TipsterSetupStore,
    private val storeDataRepository: StoreDataRepository,
) : ViewModel() {

    private val mutableSportsbookConfig = MutableLiveData<SportsbookConfiguration>()
    val sportsbookConfigLive: LiveData<SportsbookConfiguration> = mutableSportsbookConfig

    private val mutableBarcode = MutableLiveData<Barcode?>()
    val barcodeLive: LiveData<Barcode?> = mutableBarcode

    /** The tipster slip the player chose to play (its outcomes by leg), handed to the sportsbook's bet slip. */
    val selections: List<List<List<String>>> get() = tipsterSetupStore.outcomes

    /** The store the sportsbook is played in: out of a store until the beacons report one. */
    val storeData: StoreData get() = storeDataRepository.observeStoreData().value ?: StoreData(BluetoothState.OUT_OF_STORE, isOpen = false)

    val closeLive = SingleLiveEvent<Unit>()
    val betDetailsLive = SingleLiveEvent<Triple<Int, Bundle?, NavOptions?>>()
    val missionsLive = SingleLiveEvent<Pair<Int, Bundle>>()

    /** Where a tipster's slip leads, and a sportsbook deep link's destination in the store app (posted by the sportsbook's screens). */
    val tipsterLive = SingleLiveEvent<NavDirections>()
    val messageLive = SingleLiveEvent<Int>()

    private var storeCode: String? = null

    /** The sportsbook page the host was opened for (the lobby's or an app link's arguments), which its navigation opens. */
    var deeplink: Deeplink = Deeplink.None
        private set

    fun initSportsbook(
        virtualsType: VirtualsDeeplinkType?,
        gameId: String?,
        tournamentId: String?,
        prescribeBarcode: String?,
        virtualsPath: String?,
    ) {
        mutableSportsbookConfig.value = SportsbookConfiguration(languageSettings.languageCode, userBalance.balance.value)
        if (!prescribeBarcode.isNullOrEmpty()) updateBarcode(prescribeBarcode)
        deeplink = when {
            !gameId.isNullOrBlank() -> Deeplink.Event(gameId)
            !tournamentId.isNullOrBlank() -> Deeplink.Competition(tournamentId)
            virtualsType != null && virtualsType != VirtualsDeeplinkType.NONE -> Deeplink.Virtuals(VirtualSportType.valueOf(virtualsType.name))
            else -> Deeplink.None
        }
    }

    /** A barcode scanned for the sportsbook (OPEN_BET_BARCODE_REQUEST_KEY's result); null leaves none. */
    fun updateBarcode(code: String?) {
        mutableBarcode.value = code?.let { Barcode(it, System.currentTimeMillis().toString()) }
    }

    fun updateBeaconData(store: StoreDataState) {
        storeCode = store.storeCode
    }

    fun handleCloseClicked() {
        closeLive.value = Unit
    }

    fun handleDepositClicked() {
        betDetailsLive.value = Triple(R.id.topUp, null, null)
    }

    fun handleOnStepsInfoClicked() {
        missionsLive.value = R.id.stepsInfoDialogFragment to Bundle()
    }

    /** A placed bet's receipt: the wallet's balance changed. */
    fun handleBetDetails(betId: String) {
        refreshBalance()
    }

    fun refreshBalance() {
        viewModelScope.launch {
            refreshUserBalanceUseCase.refreshBalance()
            mutableSportsbookConfig.value = SportsbookConfiguration(languageSettings.languageCode, userBalance.balance.value)
        }
    }

    /** The store's tipsters or missions, from the sportsbook's menu. */
    fun handleSbDeeplink(tab: LeaderboardTab?) {
        missionsLive.value = (if (tab == LeaderboardTab.TIPSTERS) R.id.tipsterLobbyFragment else R.id.loyaltyNavGraph) to Bundle()
    }

    /** The hot bets of the store the phone is in; none out of a store. */
    suspend fun getTipsterHotBets(): List<HotBet> =
        storeCode?.let { getStoreHotBetsUseCase.getStoreHotBets(it)?.betGroups }.orEmpty()
}
