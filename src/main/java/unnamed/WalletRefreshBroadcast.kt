package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Tells the wallet screen that its lists changed (a top-up went through), which scrolls them back to the start. */
class WalletRefreshBroadcast {
    private val refreshes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val refreshFlow: SharedFlow<Unit> = refreshes.asSharedFlow()

    operator fun invoke() {
        refreshes.tryEmit(Unit)
    }
}
