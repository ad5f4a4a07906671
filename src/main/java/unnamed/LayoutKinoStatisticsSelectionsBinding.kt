/*
 * Binds an already inflated statistics sort view to its two options, frequency and overdue. Each
 * option is a container, a label and a check image, all looked up by id in bind. Nothing here
 * wires clicks or marks an option as checked.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/layout_kino_statistics_selections.xml: the Kino tab's statistics sort (frequency / overdue). */
class LayoutKinoStatisticsSelectionsBinding(
    private val rootView: View,
    val frequenciesView: View,
    val frequenciesTxt: TextView,
    val frequenciesCheckImg: ImageView,
    val overduesView: View,
    val overduesTxt: TextView,
    val overduesCheckImg: ImageView,
) : ViewBinding {
    /**
     * Returns the view that was given to bind.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = LayoutKinoStatisticsSelectionsBinding(
            view, view.findViewById(R.id.frequenciesView), view.findViewById(R.id.frequenciesTxt), view.findViewById(R.id.frequenciesCheckImg),
            view.findViewById(R.id.overduesView), view.findViewById(R.id.overduesTxt), view.findViewById(R.id.overduesCheckImg),
        )
    }
}
