package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment

/**
 * Base for full-screen dialogs whose content is a ComposeView ([getContentView]): [isCancelAllowed] lets back close
 * the dialog, [dimAmount] dims what lies behind it.
 */
abstract class HeaderDialogFragment : DialogFragment() {
    open val isCancelAllowed: Boolean = true
    open val dimAmount: Float = 0.5f

    /** Without a component of its own, the fragment gets its activity's factory (the app's component). */
    override val defaultViewModelProviderFactory get() = ViewModelUtils.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    protected fun getContentView(): ComposeView? = view as? ComposeView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext())

    override fun onStart() {
        super.onStart()
        isCancelable = isCancelAllowed
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setDimAmount(dimAmount)
        }
    }
}
