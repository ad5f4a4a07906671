/*
 * Applies a whole snapshot at once: only the first item drives the number and parity states, all
 * hits are queued, columns are mapped from every item, and findSuccessFor then gets the draw time.
 */
package gr.dorberen.store.ui.livedraw

import unnamed.DrawSnapshot

internal fun KinoLiveDrawViewModel.showNonAnimatedCoroutine(snapshot: DrawSnapshot) {
    snapshot.items().firstOrNull()?.let { 
        numbersState.value = liveDrawStepToColumnUiMapper.map(stepsLive, it)
        stepsState.value = liveDrawStepToParityUiMapper.map(bettingSteps, it)
    }
    pendingEvents.addAll(snapshot.items().filter { it.isHit })
    columnsState.value = liveDrawAllStepsToNumberUiMapper.map(boardColumns, bets,
        snapshot.items())
    betsState.value = bets
    findSuccessFor(snapshot.drawTimeMillis())
}
