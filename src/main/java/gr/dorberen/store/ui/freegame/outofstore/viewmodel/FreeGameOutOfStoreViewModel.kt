/*
 * Holds the UI state for the out-of-store free game screen. loadConfiguration reads the
 * configuration from the use case, maps it and stores the result in a Compose State. sendBeacon
 * hands the current state's beacon data and the given store to the beacons mapper, so it should
 * follow loadConfiguration.
 */
package gr.dorberen.store.ui.freegame.outofstore.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import unnamed.BaseViewModel
import unnamed.FreeGameBeaconsUiMapper
import unnamed.FreeGameOutOfStoreUiMapper
import unnamed.FreeGameOutOfStoreUiState
import unnamed.GetFreeGameConfigurationUseCase
import unnamed.StoreDataState

class FreeGameOutOfStoreViewModel(private val getFreeGameConfigurationUseCase: GetFreeGameConfigurationUseCase,
                                  private val freeGameOutOfStoreUiMapper: FreeGameOutOfStoreUiMapper,
                                  private val freeGameBeaconsUiMapper: FreeGameBeaconsUiMapper) : BaseViewModel() {

    /**
     * Stays null until loadConfiguration assigns a mapped state; uiState exposes it read-only for
     * Compose to observe.
     */
    private val mutableUiState = mutableStateOf<FreeGameOutOfStoreUiState?>(null)
    val uiState: State<FreeGameOutOfStoreUiState?> = mutableUiState

    fun loadConfiguration() {
        val freeGameConfiguration = getFreeGameConfigurationUseCase()
        mutableUiState.value = freeGameOutOfStoreUiMapper.map(freeGameConfiguration)
    }

    fun sendBeacon(opapStore: StoreDataState) {
        val uiState = mutableUiState.value
        // If nothing has been loaded yet, uiState is null, so the mapper receives null beacon data
        // along with the store.
        freeGameBeaconsUiMapper.sendBeacon(uiState?.beaconData(), opapStore)
    }
}
