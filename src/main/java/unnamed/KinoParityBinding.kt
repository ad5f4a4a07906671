/*
 * Binds the Kino parity layout's root and five of its children by id into typed properties.
 * inflate creates the layout with no parent and hands it to bind, which does the lookups. Two
 * properties share the ParitySelectionView type: one holds the selection and the other the
 * statistics.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.ui.play.parity.view.ParitySelectionView

/** View binding of res/layout/kino_parity.xml: the Kino parity tab of the play section. */
class KinoParityBinding(
    private val rootView: View,
    val composeView: ComposeView,
    val paritySelectionImg: ImageView,
    val paritySelectionView: ParitySelectionView,
    val parityStatisticsLabelTxt: TextView,
    val parityStatisticsView: ParitySelectionView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With a null parent, the root's layout params from the XML are not resolved; the caller
         * attaches the root and supplies them.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): KinoParityBinding = bind(inflater.inflate(R.layout.kino_parity, null, false))

        /**
         * Each child must exist under this view, because every property is non-null.
         */
        @JvmStatic
        fun bind(view: View) = KinoParityBinding(
            view, view.findViewById(R.id.composeView), view.findViewById(R.id.paritySelectionImg),
            view.findViewById(R.id.paritySelectionView), view.findViewById(R.id.parityStatisticsLabelTxt),
            view.findViewById(R.id.parityStatisticsView),
        )
    }
}
