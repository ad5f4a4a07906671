/*
 * Runs the animation for one live draw step on the view model and, after the last step only, the
 * bonus sequence and board reset. Each stage passes model.columns to a liveDrawStepToNumberMapper
 * call, stores the result back in model.columns and posts it to columnsState, so each stage builds
 * on the columns of the stage before it. Stage pauses are derived from stepDuration. The caller
 * holds elapsed, and each call raises it by 650 ms.
 */
package gr.dorberen.store.ui.livedraw

import kotlinx.coroutines.delay
import unnamed.BonusColors
import unnamed.DrawSnapshot
import unnamed.KinoBonusUiItem
import unnamed.LotteryBall
import unnamed.MutableRef
import unnamed.ThemeColors

internal suspend fun animateLiveDraw(
    elapsed: MutableRef,
    model: KinoLiveDrawViewModel,
    current: Int,
    stepDuration: Long,
    stepIndex: Int,
    drawSnapshot: DrawSnapshot,
    set: Int?,
    list: List<LotteryBall>,
) {
    // Each step starts a further 650 ms later than the previous one.
    elapsed.value += 650L
    // The wait uses the running total, so if elapsed starts at 0, successive calls wait 650, 1300
    // and then 1950 ms before they highlight their ball.
    delay(elapsed.value)

    model.liveDrawStepToNumberMapper.highlightBall(model.columns, current, stepDuration)
        .also {
            model.columns = it
            model.columnsState.postValue(it)
        }
    delay(stepDuration)
    model.liveDrawStepToNumberMapper.moveBall(model.columns, current, stepDuration)
        .also {
            model.columns = it
            model.columnsState.postValue(it)
        }
    // With stepDuration 1000 this waits 625 ms, because 1000 / 1.6 = 625.0.
    delay((stepDuration / 1.6).toLong())
    model.liveDrawStepToNumberMapper.placeBall(model.columns, current)
        .also {
            model.columns = it
            model.columnsState.postValue(it)
        }
    // The bonus sequence only follows the last step of the draw.
    if (stepIndex != drawSnapshot.getDrawInfo().getSteps().size - 1) return
    model.liveDrawStepToNumberMapper.prepareBonus(model.columns, set)
        .also {
            model.columns = it
            model.columnsState.postValue(it)
        }
    delay(50L)
    model.liveDrawStepToNumberMapper.highlightBonus(model.columns, set, stepDuration, true)
        .also {
            model.columns = it
            model.columnsState.postValue(it)
        }
    delay(stepDuration * 2)
    model.liveDrawStepToNumberMapper.moveBonus(model.columns, set, stepDuration, true)
        .also {
            model.columns = it
            model.columnsState.postValue(it)
        }
    delay(stepDuration * 2)
    model.liveDrawStepToNumberMapper.placeBonus(model.columns, set, true)
        .also {
            model.columns = it
            model.columnsState.postValue(it)
        }
    delay(stepDuration)
    model.liveDrawStepToNumberMapper.completeBonus(model.columns, set)
        .also {
            model.columns = it
            model.columnsState.postValue(it)
        }
    // Only the first active ticket, if there is one, gets its bets marked; with no active ticket
    // the bets are left unchanged.
    model.liveDrawTickets.find { it.isActive() }
        ?.also {
            model.bets = model.liveDrawStepUiMapper.markBets(it, model.bets, true).toMutableList()
            model.betsState.postValue(model.bets)
        }
    // The bonus item is shown active for 5000 ms, then inactive for 2600 ms, then cleared to null.
    model._drawFlow.value = KinoBonusUiItem(
        true,
        ThemeColors.accentColor(),
        BonusColors.baseColor(),
    )
    delay(5000L)
    model.loadingState.postValue(false)
    model._drawFlow.value = KinoBonusUiItem(
        false,
        ThemeColors.accentColor(),
        BonusColors.baseColor(),
    )
    delay(2600L)
    model._drawFlow.value = null
    // model.columns is reset to the passed list, but what is posted is showBonus applied to that
    // list, so the stored and posted columns differ.
    model.columns = list
    model.columnsState.postValue(model.liveDrawStepToNumberMapper.showBonus(model.columns, set))
    model.findSuccessFor(model, drawSnapshot.getDrawId())
}
