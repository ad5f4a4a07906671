/*
 * Wraps the inflated powerspin_open_bets layout as a ViewBinding whose root is its ComposeView.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/powerspin_open_bets.xml. */
class PowerspinOpenBetsBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        /**
         * Inflates with no parent, so the caller attaches the root; the cast throws if the
         * layout's root is not a ComposeView.
         */
        fun inflate(inflater: LayoutInflater): PowerspinOpenBetsBinding =
            PowerspinOpenBetsBinding(inflater.inflate(R.layout.powerspin_open_bets, null, false) as ComposeView)
    }
}
