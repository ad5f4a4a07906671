package gr.dorberen.store.ui.splash.maintenance

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import unnamed.AppTheme
import unnamed.BackPressCallback
import unnamed.MaintenanceFragmentArgs
import unnamed.MaintenanceScreen
import unnamed.Os1
import unnamed.openInCustomTab
import unnamed.zG1

internal class MaintenanceFragment : zG1<Os1>() {
    private val viewModel by navArgs<MaintenanceFragmentArgs>()
    private val backCallback = BackPressedCallback()

    override fun W() = false

    override fun R(): Os1 {
        return Os1.c(layoutInflater)
    }

    override fun P(): Float {
        return 1f
    }

    override fun N(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun z(savedInstanceState: Bundle?): Dialog {
        val dialog = super.z(savedInstanceState)
        // Back presses are consumed and ignored while this fragment's lifecycle is active, so Back
        // cannot leave this screen. The callback is dropped when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        return dialog
    }

    private fun setupViews() {
        O().b.setContent {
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
        // An empty content URL leaves nothing to open. A detached fragment has no activity, so the
        // click then does nothing.
        if (0 < url.length) {
            activity?.openInCustomTab(uri = url)
        }
    }

    private class BackPressedCallback : BackPressCallback(true) {
        override fun handleOnBackPressed() {
            /*handle nothing*/
        }
    }
}
