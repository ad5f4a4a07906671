/*
 * Shows a maintenance screen as a bottom sheet that fills the whole screen and cannot be closed by
 * an outside tap or by back. The photo, text and link it shows come from navigation arguments,
 * which are passed to a Compose `MaintenanceScreen` once the view exists. Back presses are taken
 * by a callback that does nothing, registered when the dialog is created. Tapping the content
 * opens the link in a custom tab only when the link is not empty.
 */
package gr.dorberen.store.ui.splash.maintenance

import unnamed.FragmentMaintenanceBinding
import unnamed.BindingBottomSheetDialogFragment
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import unnamed.AppTheme
import androidx.activity.OnBackPressedCallback
import unnamed.MaintenanceFragmentArgs
import unnamed.MaintenanceScreen
import unnamed.openInCustomTab

internal class MaintenanceFragment : BindingBottomSheetDialogFragment<FragmentMaintenanceBinding>() {
    /**
     * These are the navigation arguments, not a view model, and they are read lazily on first
     * access.
     */
    private val viewModel by navArgs<MaintenanceFragmentArgs>()
    private val backCallback = BackPressedCallback()

    override fun shouldCloseOnOutsideTap() = false

    override fun createBinding(): FragmentMaintenanceBinding {
        return FragmentMaintenanceBinding.inflate(layoutInflater)
    }

    override fun getFixedHeightRatio(): Float {
        return 1f
    }

    override fun useDefaultBehavior(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Registering with the fragment as lifecycle owner ties the callback to the fragment, so
        // it stops taking back presses once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        return dialog
    }

    private fun setupViews() {
        getBinding().composeView.setContent {
            AppTheme {
                MaintenanceScreen(
                    photoUrl = viewModel.photoUrl,
                    infoText = viewModel.infoText,
                    onContentClick = { openContentUrl() },
                )
            }
        }
    }

    private fun openContentUrl() {
        val url = viewModel.contentUrl
        // An empty link means there is nothing to open, so the tap is ignored.
        if (0 < url.length) {
            activity?.openInCustomTab(uri = url)
        }
    }

    /**
     * Enabled from construction, so every back press it receives is consumed without action.
     */
    private class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            /*handle nothing*/
        }
    }
}
