/*
 * Each second, publishes the tick time to the view model's selectedBetLabelState as an "HH:mm" and
 * ":ss" pair.
 */
package gr.dorberen.store.ui.livedraw

import java.util.concurrent.TimeUnit
import unnamed.IntervalTimer
import unnamed.formatMillis

class ClockTicker internal constructor(private val viewModel: KinoLiveDrawViewModel) :
    IntervalTimer(TimeUnit.SECONDS.toMillis(1)) {
    override fun onTick(nowTime: Long) {
        viewModel.selectedBetLabelState.value = Pair(
            nowTime.formatMillis("HH:mm"),
            nowTime.formatMillis(":ss")
        )
    }
}
