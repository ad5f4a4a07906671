/*
 * Holds the fixed list of tracker categories for the info dialog. loadTrackers passes the same
 * constant list of six categories to _trackers, and trackers has no value before that call.
 */
package gr.dorberen.store.ui.more.trackers.information

import androidx.lifecycle.LiveData

import androidx.lifecycle.MutableLiveData
import unnamed.BaseViewModel
import unnamed.TrackerInfoItem

class TrackersInfoViewModel : BaseViewModel() {
    private val _trackers = MutableLiveData<List<TrackerInfoItem>>()
    val trackers: LiveData<List<TrackerInfoItem>> = _trackers

    fun loadTrackers() {
        _trackers.o(TRACKERS)
    }

    companion object {
        private val TRACKERS = listOf<TrackerInfoItem>(
            TrackerInfoItem.Necessary,
            TrackerInfoItem.Functional,
            TrackerInfoItem.Performance,
            TrackerInfoItem.Targeting,
            TrackerInfoItem.ThirdParty,
            TrackerInfoItem.Management,
        )
    }
}
