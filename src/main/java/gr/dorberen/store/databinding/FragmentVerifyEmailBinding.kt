/*
 * Two view bindings for the e-mail verification layout. FragmentVerifyEmailBinding.inflate
 * inflates more_verify_email, finds the included toolbar view by id and wraps it with
 * RegularToolbarBinding.bind, which exposes that toolbar's title and back button. The edit field
 * and the button are looked up directly on the root. Callers reach the toolbar's views through
 * pepFinboxEmailVerifyToolbar rather than through the screen's binding.
 */
package gr.dorberen.store.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.R
import gr.dorberen.store.ui.view.form.FormInputView

/** res/layout/more_header.xml under the names the verify-e-mail screen gives its toolbar's views. */
class RegularToolbarBinding private constructor(
    private val rootView: LinearLayout,
    val pepFinboxRegularToolbarTitle: TextView,
    val pepFinboxRegularToolbarBackButton: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The view is cast to LinearLayout, so it must be the toolbar's root; title and backButton
         * are searched only inside it, not across the whole screen.
         */
        fun bind(view: View) = RegularToolbarBinding(view as LinearLayout, view.findViewById(R.id.title), view.findViewById(R.id.backButton))
    }
}

/** View binding of res/layout/more_verify_email.xml. */
class FragmentVerifyEmailBinding private constructor(
    private val rootView: LinearLayout,
    val pepFinboxEmailVerifyToolbar: RegularToolbarBinding,
    val pepFinboxEmailVerifyEditText: FormInputView,
    val pepFinboxEmailVerifyButton: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): FragmentVerifyEmailBinding {
            // Inflated with no parent and not attached; the caller attaches the returned root.
            val root = inflater.inflate(R.layout.more_verify_email, null, false) as LinearLayout
            // The toolbar is bound from the view with id pepFinboxEmailVerifyToolbar, so that id
            // must sit on the included layout's LinearLayout root or the cast in bind fails.
            return FragmentVerifyEmailBinding(
                root, RegularToolbarBinding.bind(root.findViewById(R.id.pepFinboxEmailVerifyToolbar)),
                root.findViewById(R.id.pepFinboxEmailVerifyEditText), root.findViewById(R.id.pepFinboxEmailVerifyButton),
            )
        }
    }
}
