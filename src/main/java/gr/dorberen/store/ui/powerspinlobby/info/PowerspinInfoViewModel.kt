package gr.dorberen.store.ui.powerspinlobby.info

import androidx.lifecycle.LiveData
import unnamed.BaseViewModel
import unnamed.DefaultNumberSet
import unnamed.FifthInfoSection
import unnamed.FourthInfoSection
import unnamed.PowerspinPrizeTable
import unnamed.PrizeTableBase
import unnamed.ThirdInfoSection
import unnamed.TrackedLiveData

/**
 * ViewModel for the Powerspin info screen.
 * Exposes the list of info items via LiveData.
 */
class PowerspinInfoViewModel : BaseViewModel() {

    private val _items = TrackedLiveData<List<PrizeTableBase>>()
    val items: LiveData<List<PrizeTableBase>> = _items

    /**
     * Publishes the info items list. Called from the fragment's onViewCreated.
     */
    fun loadItems() {
        // Every call publishes the same shared list instance.
        _items.value = infoItems
    }

    companion object {
        /**
         * Built once and shared by every instance of this ViewModel. The items are published in
         * this order.
         */
        private val infoItems: List<PrizeTableBase> = listOf(
            PowerspinPrizeTable(),
            DefaultNumberSet(),
            ThirdInfoSection(),
            FourthInfoSection(),
            FifthInfoSection()
        )
    }
}
