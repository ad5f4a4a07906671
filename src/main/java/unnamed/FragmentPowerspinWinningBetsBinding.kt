/*
 * Wraps the Powerspin winning bets layout, whose root is a ComposeView; composeView and getRoot
 * are one object, and inflate's cast throws ClassCastException if the root type changes.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_powerspin_winning_bets.xml. */
class FragmentPowerspinWinningBetsBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentPowerspinWinningBetsBinding =
            FragmentPowerspinWinningBetsBinding(inflater.inflate(R.layout.fragment_powerspin_winning_bets, null, false) as ComposeView)
    }
}
