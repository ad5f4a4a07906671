/*
 * Wraps the consecutive draws sheet's root with its confirm button and number area, found by id.
 * inflate only inflates without a parent and hands the view to bind, which also serves a view
 * inflated elsewhere.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.ui.play.selections.view.area.NumbersAreaView

/** View binding of res/layout/dialog_number_selection.xml: the consecutive draws sheet (its numbers and confirm). */
class DialogNumberSelectionBinding(private val rootView: View, val confirmButton: View, val numberSelectionView: NumbersAreaView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogNumberSelectionBinding = bind(inflater.inflate(R.layout.dialog_number_selection, null, false))

        @JvmStatic
        fun bind(view: View) = DialogNumberSelectionBinding(view, view.findViewById(R.id.confirmButton), view.findViewById(R.id.numberSelectionView))
    }
}
