/*
 * Wraps the tipster lobby layout, whose root is the ComposeView itself, so composeView and getRoot
 * are one object; inflate's cast throws ClassCastException if that root type changes.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/**
 * View binding of res/layout/fragment_tipster_lobby.xml.
 */
class FragmentTipsterLobbyBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentTipsterLobbyBinding =
            FragmentTipsterLobbyBinding(inflater.inflate(R.layout.fragment_tipster_lobby, null, false) as ComposeView)
    }
}
