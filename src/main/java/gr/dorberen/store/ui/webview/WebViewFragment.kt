/*
 * Shows a web page on a fullscreen screen with a light status bar. The navigation arguments supply
 * a title and a URL. The header is padded below the status bar and its back button navigates up. A
 * Compose view renders the page inside the app theme. setupViews runs after super.onViewCreated,
 * so the base class has finished its own setup before the views are configured.
 */
package gr.dorberen.store.ui.webview

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import unnamed.BaseFragment
import unnamed.ColorPalette
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.WebViewBinding
import unnamed.WebViewModel
import unnamed.WebViewScreen
import unnamed.getStatusBarHeight

class WebViewFragment : BaseFragment<WebViewBinding>() {
    companion object

    /**
     * Navigation arguments carrying the page title and URL, read on first use.
     */
    private val viewModel by navArgs<WebViewModel>()

    override val statusBarType get() = ThemeMode.LIGHT

    /**
     * Display [WebViewFragment] as edge-to-edge.
     */
    override val isFullscreen get() = true

    override val statusBarColor get() = ColorPalette.statusBarBackground

    override fun createBinding() = WebViewBinding.inflate(layoutInflater)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        with (binding.header) {
            // The fragment draws edge-to-edge, so without this padding the header would sit under
            // the status bar.
            root.updatePadding(top = resources.getStatusBarHeight())

            title.setText(viewModel.title)

            // The header's action image has no use on this screen, so it is hidden.
            actionImg.isGone = true

            backButton.setOnClickListener { findNavController().navigateUp() }
        }

        binding.composeView.setContent {
            StoreTheme {
                WebViewScreen(viewModel.url)
            }
        }
    }
}
