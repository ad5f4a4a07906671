/*
 * Shows the security settings screen, with a header and a Compose body for the PIN and biometrics
 * options. onViewCreated builds the confirmation dialog and the content, then subscribes to the
 * navigation and authentication events, then asks the view model to refresh its state. Navigation
 * events go to the nav controller, and authentication events open the dialog built in setupViews.
 * Accepting the dialog removes quick login, and cancelling refreshes the state. The dialog belongs
 * to the current view and is dismissed and dropped in onDestroyView.
 */
package gr.dorberen.store.ui.more.security

import androidx.navigation.NavDirections
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import unnamed.BaseFragment
import unnamed.FragmentComposeWithHeaderBinding
import unnamed.ResourceIds
import unnamed.SecuritySettingsContent
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.getStatusBarHeight
import unnamed.hideKeyboard
import unnamed.navigateToAction

class SecuritySettingsFragment : BaseFragment<FragmentComposeWithHeaderBinding>() {

    private val viewModel by viewModels<SecuritySettingsViewModel>()

    /**
     * Read once per fragment instance and reused when the view is recreated.
     */
    private val statusBarHeight: Int by lazy { resources.getStatusBarHeight() }
    /**
     * Non-null only between setupViews and onDestroyView, and showDialog does nothing outside that
     * window.
     */
    private var dialog: AlertDialog? = null

    override val isFullscreen = true

    override fun createBinding(): FragmentComposeWithHeaderBinding {
        return FragmentComposeWithHeaderBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeState()
        // Runs after observeState, so events raised by the refresh reach the observers and find
        // the dialog already built.
        viewModel.refreshSecurityState()
    }

    override fun onDestroyView() {
        // Dismissing and clearing the dialog keeps a dialog made for the old view from outliving
        // it. The next onViewCreated builds a fresh one.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    override val statusBarType = ThemeMode.LIGHT

    private fun observeState() {
        viewModel.navigationEventLiveData.observe(viewLifecycleOwner, ::onNavigate)
        // Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // added again for the next view.
        viewModel.authenticationEventLiveData.observe(viewLifecycleOwner, ::showDialog)
    }

    private fun onNavigate(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    private fun showDialog(event: Unit) {
        // With a null dialog the expression is null, and with a showing dialog it is false. It
        // shows the dialog only when one exists and is hidden.
        if (dialog?.isShowing?.not() == true) {
            dialog?.show()
        }
    }

    private fun FragmentComposeWithHeaderBinding.bindHeader() {
        // Keep the header clear of the status bar
        header.root.setPadding(
            header.root.paddingLeft,
            statusBarHeight,
            header.root.paddingRight,
            header.root.paddingBottom
        )
        header.title.text = getString(ResourceIds.security_header)
        header.backButton.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        view.context.hideKeyboard()
        findNavController().popBackStack()
    }

    private fun setupViews() {
        // The dialog can't be cancelled by back or outside taps, so it closes only through one of
        // the two buttons.
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(ResourceIds.custom_popup_drawer_mode_delete_quick_login_title)
            .setMessage(ResourceIds.custom_popup_drawer_mode_delete_quick_login_desc)
            .setCancelable(false)
            .setPositiveButton(ResourceIds.custom_popup_drawer_mode_accept) { _, _ ->
                viewModel.removeQuickLogin()
            }
            .setNegativeButton(ResourceIds.custom_popup_drawer_mode_cancel) { _, _ ->
                viewModel.refreshSecurityState()
            }
            .create()


        with(binding) {
            bindHeader()
            composeView.setContent {

                // Each of these recomposes the content when its LiveData emits, and each may be
                // null before a value is set.
                val pin by viewModel.pinStateLiveData.observeAsState()
                val biometrics by viewModel.biometricsStateLiveData.observeAsState()

                StoreTheme {
                    SecuritySettingsContent(
                        pin,
                        biometrics,
                        viewModel::onChangePinClicked,
                        viewModel::onPinChanged,
                        viewModel::onBiometricsChanged,
                    )
                }
            }
        }
    }
}
