/*
 * Disposable-effect body that requests focus on the FocusRequester only when
 * MyCouponsScreen.isFlagSet reports the flag as set, returning a NoOpDisposable because nothing is
 * undone on disposal.
 */
package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.DisposableEffectResult
import unnamed.DisposableEffectScope

internal class FocusRequestEffect(
    private val focusRequester: FocusRequester,
    private val flag: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        if (MyCouponsScreen.isFlagSet(flag)) {
            focusRequester.requestFocus()
        }
        return NoOpDisposable()
    }
}
