/*
 * Wraps the Powerspin history bets layout, whose root is a ComposeView; composeView and getRoot
 * are one object, and inflate's cast throws ClassCastException if the root type changes.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_powerspin_history_bets.xml. */
class FragmentPowerspinHistoryBetsBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentPowerspinHistoryBetsBinding =
            FragmentPowerspinHistoryBetsBinding(inflater.inflate(R.layout.fragment_powerspin_history_bets, null, false) as ComposeView)
    }
}
