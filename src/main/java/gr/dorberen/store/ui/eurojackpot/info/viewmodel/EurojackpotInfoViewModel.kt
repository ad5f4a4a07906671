/*
 * Holds the Eurojackpot info screen's UI state in Compose state, starting from a default
 * EurojackpotInfoUiState.
 */
package gr.dorberen.store.ui.eurojackpot.info.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import unnamed.BaseViewModel
import unnamed.EurojackpotInfoUiState

class EurojackpotInfoViewModel : BaseViewModel() {

    private val mutableState: MutableState<EurojackpotInfoUiState> = mutableStateOf(EurojackpotInfoUiState())
    /**
     * Read-only view of mutableState, so only this class can replace the value.
     */
    val state: State<EurojackpotInfoUiState> = mutableState
}
