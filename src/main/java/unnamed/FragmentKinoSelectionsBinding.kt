/*
 * Inflates or binds the Kino selections layout and exposes two custom views, three Compose hosts,
 * a plain view and a ViewStub. inflate only inflates and then calls bind, so both paths look up
 * the same ids, and the public constructor and bind also accept a tree inflated elsewhere.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.ui.play.selections.view.area.KinoNumbersStatisticsView
import gr.dorberen.store.ui.play.selections.view.system.SystemAreaView

/** View binding of res/layout/fragment_kino_selections.xml: the Kino numbers tab of the play section. */
class FragmentKinoSelectionsBinding(
    private val rootView: View,
    val statisticsKinoView: KinoNumbersStatisticsView,
    val systemAreaView: SystemAreaView,
    val composeMultiplayer: ComposeView,
    val randomSelectionsComposeView: ComposeView,
    val potentialWinningsComposeView: ComposeView,
    val selectionHideView: View,
    val statisticsSelectionsStub: ViewStub,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentKinoSelectionsBinding = bind(inflater.inflate(R.layout.fragment_kino_selections, null, false))

        /**
         * statisticsSelectionsStub keeps pointing at the ViewStub object, which removes itself
         * from its parent once inflated, so the inflated view must be taken from
         * ViewStub.inflate's result, not from this field.
         */
        @JvmStatic
        fun bind(view: View) = FragmentKinoSelectionsBinding(
            view, view.findViewById(R.id.statisticsKinoView), view.findViewById(R.id.systemAreaView),
            view.findViewById(R.id.composeMultiplayer), view.findViewById(R.id.randomSelectionsComposeView),
            view.findViewById(R.id.potentialWinningsComposeView), view.findViewById(R.id.selectionHideView),
            view.findViewById(R.id.statisticsSelectionsStub),
        )
    }
}
