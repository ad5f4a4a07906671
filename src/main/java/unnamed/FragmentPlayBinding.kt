/*
 * Inflates or binds the play section layout, exposing a Compose view, the custom Kino tab layout
 * and the host of nested play screens. inflate only inflates and calls bind, so both paths use the
 * same ids, and bind also serves a view inflated elsewhere.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.ui.play.view.tab.KinoTabLayout

/** View binding of res/layout/fragment_play.xml: the play section's toolbar, its Kino tabs and the nested play host. */
class FragmentPlayBinding(
    private val rootView: View,
    val composeView: ComposeView,
    val kinoTabs: KinoTabLayout,
    val playNavHostFragment: FragmentContainerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPlayBinding = bind(inflater.inflate(R.layout.fragment_play, null, false))

        @JvmStatic
        fun bind(view: View) = FragmentPlayBinding(view, view.findViewById(R.id.composeView), view.findViewById(R.id.kinoTabs), view.findViewById(R.id.playNavHostFragment))
    }
}
