/*
 * Holds the live screen's events. Callers fire navigate-up or stream-URL values, which observers
 * see only through read-only LiveData views.
 */
package gr.dorberen.store.ui.opapplay.jackpot.live

import androidx.lifecycle.LiveData
import unnamed.BaseViewModel
import unnamed.SingleLiveEvent

class OpapPlayJackpotLiveViewModel : BaseViewModel() {
    private val navigateUpTrigger = SingleLiveEvent<Unit>()
    private val streamUrlTrigger = SingleLiveEvent<String>()
    val navigateUpEvents: LiveData<Unit> = navigateUpTrigger
    val streamUrlEvents: LiveData<String> = streamUrlTrigger

    fun triggerNavigateUp() {
        // setValue must be called on the main thread.
        navigateUpTrigger.setValue(Unit)
    }

    fun loadStreamUrl() {
        val streamUrl = "https://stream.example/live/STREAM_ID/manifest.m3u8"
        streamUrlTrigger.setValue(streamUrl)
    }

    companion object
}
