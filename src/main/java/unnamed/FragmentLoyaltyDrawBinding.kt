/*
 * Wraps the loyalty draw layout, whose root is itself a ComposeView, so getRoot and composeView
 * are one object; any other root type makes inflate's cast throw.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_loyalty_draw.xml. */
class FragmentLoyaltyDrawBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentLoyaltyDrawBinding =
            FragmentLoyaltyDrawBinding(inflater.inflate(R.layout.fragment_loyalty_draw, null, false) as ComposeView)
    }
}
