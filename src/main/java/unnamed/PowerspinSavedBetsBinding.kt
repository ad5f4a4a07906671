/*
 * Wraps the inflated powerspin_saved_bets layout as a ViewBinding whose root is its ComposeView.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/powerspin_saved_bets.xml. */
class PowerspinSavedBetsBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        /**
         * Inflates with no parent, so the caller attaches the root; the cast throws if the
         * layout's root is not a ComposeView.
         */
        fun inflate(inflater: LayoutInflater): PowerspinSavedBetsBinding =
            PowerspinSavedBetsBinding(inflater.inflate(R.layout.powerspin_saved_bets, null, false) as ComposeView)
    }
}
