/*
 * Publishes navigation requests as a Triple of destination id, bundle and options, which
 * WithdrawDialogFragment observes and performs.
 */
package gr.dorberen.store.ui.bottomsheet.withdraw

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import unnamed.BaseViewModel
import unnamed.R
import unnamed.TrackedLiveData
import unnamed.buildNoAnimNavOptions

class WithdrawDialogViewModel : BaseViewModel() {
    // Navigation events as LiveData
    private val _navigationEvents = TrackedLiveData<Triple<Int, Bundle?, NavOptions>>()
    /**
     * Observers get read-only access; only this class can emit values.
     */
    val navigationEvents: LiveData<Triple<Int, Bundle?, NavOptions>> = _navigationEvents

    /**
     * Targets store_status_fragment with no bundle and with the no-animation options.
     */
    fun navigateBack() {
        _navigationEvents.setValue(
            Triple(R.id.store_status_fragment, null, buildNoAnimNavOptions())
        )
    }
}
