/*
 * Shows a bottom sheet that confirms an action, with its message taken from navigation arguments.
 * Closing the sheet reports a dismissal flag back to the caller through the Fragment Result API,
 * under the request key the caller supplied.
 */
package gr.dorberen.store.ui.bottomsheet.success

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.R
import unnamed.BindingBottomSheetDialogFragment
import unnamed.SuccessfulActionDialogBinding
import unnamed.SuccessfulActionDialogFragmentArgs
import unnamed.highlightText

class SuccessfulActionDialogFragment : BindingBottomSheetDialogFragment<SuccessfulActionDialogBinding>() {

    /**
     * These are navigation arguments read from the fragment's bundle, not a view model, despite
     * the property name.
     */
    private val viewModel by navArgs<SuccessfulActionDialogFragmentArgs>()

    override fun createBinding(): SuccessfulActionDialogBinding {
        return SuccessfulActionDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    override fun dismissSheet() {
        // The result is set before super closes the sheet, so a listener registered for requestKey
        // receives the flag set to true.
        setFragmentResult(viewModel.requestKey, bundleOf("BUNDLE_SUCCESSFUL_ACTION_DISMISS" to true))
        super.dismissSheet()
    }

    private fun bindViews(){
        with(getBinding()){
            closeButton.setOnClickListener(::onCloseClicked)
            // A non-null text wins. Otherwise the string resource is formatted with textValue as
            // its argument.
            successInfoTxt.text = viewModel.text ?: getString(viewModel.textRes, viewModel.textValue)
            // Highlighting is applied only when textValue is non-null, using the highlight style.
            viewModel.textValue?.let { value ->
                successInfoTxt.highlightText(value, R.style.highlight)
            }
        }
    }

    private fun onCloseClicked(view: View) {
        dismissSheet()
    }

    companion object
}
