/*
 * Publishes a fixed list of six settings specs through read-only LiveData whenever loadItems is
 * called.
 */
package gr.dorberen.store.ui.kinolobby.info

import androidx.lifecycle.LiveData
import unnamed.BaseSettings
import unnamed.BaseViewModel
import unnamed.DefaultDisplayConfig
import unnamed.DefaultPresetSpec
import unnamed.ExtendedPresetSpec
import unnamed.PlaceholderDefaults
import unnamed.SecondaryPresetSpec
import unnamed.SupplementaryDisplayConfig
import unnamed.TrackedLiveData

class KinoInfoViewModel : BaseViewModel() {
    private val mutableItems = TrackedLiveData<List<BaseSettings>>()

    val itemsLiveData: LiveData<List<BaseSettings>> = mutableItems

    fun loadItems() {
        mutableItems.setValue(items)
    }

    companion object {
        /**
         * This list lives in the companion, so it is built once and shared by every instance. Each
         * loadItems call sets this same list again.
         */
        private val items = listOf(
            DefaultPresetSpec(),
            SecondaryPresetSpec(),
            ExtendedPresetSpec(),
            PlaceholderDefaults(),
            DefaultDisplayConfig(),
            SupplementaryDisplayConfig()
        )
    }
}
