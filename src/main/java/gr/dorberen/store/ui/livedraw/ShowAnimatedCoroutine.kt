/*
 * Plays a draw snapshot step by step. Each item updates the board, number and parity states, and
 * also the bet state on hits, then waits that item's durationMillis. Afterwards the board is
 * finalised, there is a 3 s pause and loading is set. One continuation is then launched per bonus
 * disappearance number, all sharing one MutableRef.
 */
package gr.dorberen.store.ui.livedraw

import kotlinx.coroutines.delay
import unnamed.DrawSnapshot
import unnamed.MutableRef

internal suspend fun KinoLiveDrawViewModel.showAnimatedCoroutine(snapshot: DrawSnapshot) {
        snapshot.items().forEach { item ->
            if (item.isHit) pendingEvents.add(item)
            setBoardColumns(liveDrawStepToNumberMapper.mapStep(boardColumns, item))
            columnsState.value = boardColumns

            numbersState.value = liveDrawStepToColumnUiMapper.map(stepsLive, item)
            stepsState.value = liveDrawStepToParityUiMapper.map(bettingSteps, item)
            if (item.isHit) {
                betsState.value = liveDrawStepUiMapper.map(item, bets, false)
            }

            delay(item.durationMillis)
        }

        // Finalise the board, then pause for 3 seconds
        val exitingRows = boardColumns.toList()
        setBoardColumns(liveDrawStepToNumberMapper.mapFinal(boardColumns))
        columnsState.value = boardColumns
        delay(3000)

        loadingState.value = true

        val validThread = MutableRef<Boolean>()
        val selectedBonus = snapshot.bonusDisappearance()?.bonus
        // Without bonus data the base delay is 0 and no continuation is launched.
        val baseDelay = snapshot.bonusDisappearance()?.disappearanceMs?.toLong() ?: 0L

        snapshot.bonusDisappearance()?.disappearanceNumbersOrder?.forEachIndexed { idx, number ->
            launchCoroutineFor(LiveDrawAnimationContinuation(validThread, this@showAnimatedCoroutine, number, baseDelay, idx, snapshot, selectedBonus, exitingRows))
        }
    }
