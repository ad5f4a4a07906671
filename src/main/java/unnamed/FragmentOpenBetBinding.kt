/*
 * Wraps the open bet layout, whose root is the ComposeView itself; the constructor is public and
 * inflate is @JvmStatic, so Kotlin and Java code can build it either way.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_open_bet.xml: the sportsbook's compose host. */
class FragmentOpenBetBinding(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentOpenBetBinding =
            FragmentOpenBetBinding(inflater.inflate(R.layout.fragment_open_bet, null, false) as ComposeView)
    }
}
