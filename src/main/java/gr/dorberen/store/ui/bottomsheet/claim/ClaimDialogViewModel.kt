/*
 * Emits requests to open the store status destination without animation. Each request is a
 * (destination id, no arguments, nav options) triple that the claim dialog observes and passes to
 * its nav controller.
 */
package gr.dorberen.store.ui.bottomsheet.claim

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.navigation.NavOptions
import unnamed.BaseViewModel
import unnamed.R
import unnamed.TrackedLiveData
import unnamed.buildNoAnimNavOptions

class ClaimDialogViewModel : BaseViewModel() {

    private val _navigation = TrackedLiveData<Triple<Int, Bundle?, NavOptions?>>()

    val navigation: LiveData<Triple<Int, Bundle?, NavOptions?>> = _navigation

    fun postNavigationAction() =
        _navigation.postValue(
            Triple(
                R.id.storeStatusDestination,
                null,
                buildNoAnimNavOptions()
            )
        )
}
