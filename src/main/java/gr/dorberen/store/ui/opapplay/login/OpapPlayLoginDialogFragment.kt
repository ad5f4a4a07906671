/*
 * Shows a full-height Compose bottom sheet that hosts a login screen and passes its actions to
 * OpapPlayLoginViewModel. The fragment then reacts to the view model's LiveData streams. Close and
 * dismiss events close the sheet. A no-exclusion event posts a result under the caller's request
 * key and then closes the sheet. Navigation events go through the NavController. Message,
 * exclusion and remaining-attempt events become alert dialogs.
 */
package gr.dorberen.store.ui.opapplay.login

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import gr.dorberen.store.ui.opapplay.exclusion.model.OpapPlayExclusionUiItem
import unnamed.AppTheme
import unnamed.ComposeBottomSheetFragment
import unnamed.LoginDialogLayout
import unnamed.LoginScreen
import unnamed.OpapPlayLoginDialogFragmentArgs
import unnamed.showAlertDialog

class OpapPlayLoginDialogFragment : ComposeBottomSheetFragment() {
    private val args: OpapPlayLoginDialogFragmentArgs by navArgs()
    private val viewModel by viewModels<OpapPlayLoginViewModel>()

    override fun usesDefaultBehavior(): Boolean = false

    override fun getHeightRatio(): Float? = 1f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Every observer is bound to viewLifecycleOwner, so events stop arriving once the view is
        // destroyed, even if the fragment itself survives.
        viewModel.dismissEvents.observe(viewLifecycleOwner, ::onCloseClicked)
        viewModel.noExclusionEvents.observe(viewLifecycleOwner, ::navigateToPlayLobby)
        viewModel.navigateEvents.observe(viewLifecycleOwner, ::showDialog)
        viewModel.messageResIds.observe(viewLifecycleOwner) { showAlertDialog(it) }
        viewModel.exclusionStates.observe(viewLifecycleOwner, ::showExclusion)
        viewModel.dialogEvents.observe(viewLifecycleOwner, ::showRemainingAttemptsAlertDialog)
    }

    private fun setupViews() {
        composeView?.apply {
            // The composition is released when the view's lifecycle is destroyed rather than when
            // the window detaches, so it follows the fragment's view and not the sheet window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme {
                    // The close action reuses the observer-shaped handler by passing Unit.
                    LoginDialogLayout({ onCloseClicked(Unit) }) {
                        LoginScreen(
                            viewModel::onLoginClicked,
                            viewModel::onDismiss,
                            viewModel::openWebPage
                        )
                    }
                }
            }
        }
    }

    /**
     * The first value is a destination or action id and the second is its argument bundle.
     */
    private fun showDialog(navigation: Pair<Int, Bundle>) {
        findNavController().navigate(navigation.first, navigation.second)
    }

    private fun navigateToPlayLobby(@Suppress("UNUSED_PARAMETER") u: Unit) {
        // The empty bundle carries no data; its arrival under requestKey is the signal to the
        // listener.
        setFragmentResult(args.requestKey, bundleOf())
        dismiss()
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") u: Unit) {
        dismiss()
    }

    private fun showExclusion(state: OpapPlayExclusionUiItem) {
        // When both args are null, the message is shown from its resource id alone. Otherwise it
        // is formatted with both args.
        if (state.arg1 == null && state.arg2 == null) {
            showAlertDialog(state.messageResId)
        } else {
            val message = getString(state.messageResId, state.arg1, state.arg2)
            showAlertDialog(message)
        }
    }

    private fun showRemainingAttemptsAlertDialog(params: Triple<Int, String?, String?>) {
        // The first value is a string resource id and the other two are its format arguments.
        val message = getString(params.first, params.second, params.third)
        showAlertDialog(message)
    }
}
