/*
 * Holds a form input's title, editable value and validation text views, found by id under a view
 * that is already inflated.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.ui.view.form.ValidationEditText

/** View binding of res/layout/form_input.xml, merged into a FormInputView. */
class FormInputBinding private constructor(
    private val rootView: View,
    val titleTxt: TextView,
    val valueEditTxt: ValidationEditText,
    val validationTxt: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The given view itself becomes the root; nothing is inflated or attached here.
         */
        fun bind(view: View): FormInputBinding =
            FormInputBinding(view, view.findViewById(R.id.titleTxt), view.findViewById(R.id.valueEditTxt), view.findViewById(R.id.validationTxt))
    }
}
