/*
 * Wraps the Powerspin lobby layout, whose root is itself a ComposeView, so getRoot returns
 * composeView; inflate's cast throws if that root type changes.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/fragment_powerspin_lobby.xml. */
class FragmentPowerspinLobbyBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentPowerspinLobbyBinding =
            FragmentPowerspinLobbyBinding(inflater.inflate(R.layout.fragment_powerspin_lobby, null, false) as ComposeView)
    }
}
