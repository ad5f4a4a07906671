/*
 * Shows a betting settings screen whose header and Compose body share one binding. onViewCreated
 * first wires the header and the Compose content, then asks the view model to load the stored
 * value. The content renders the view model's settings LiveData and sends switch changes back
 * through handleBetLiveScoreChange. The back button hides the keyboard and pops this destination.
 */
package gr.dorberen.store.ui.more.pssettings

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import unnamed.FragmentComposeWithHeaderBinding
import unnamed.PameStoiximaSettingsBaseFragment
import unnamed.ResourceIds
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.getStatusBarHeight
import unnamed.hideKeyboard

class PameStoiximaSettingsFragment : PameStoiximaSettingsBaseFragment<FragmentComposeWithHeaderBinding>() {

    private val viewModel: PameStoiximaSettingsViewModel by viewModels()

    override fun usesEdgeToEdge(): Boolean = true

    override fun createBinding(): FragmentComposeWithHeaderBinding {
        return FragmentComposeWithHeaderBinding.inflate(layoutInflater)
    }

    override fun getStatusBarStyle(): ThemeMode = ThemeMode.LIGHT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // This runs on every view creation, so returning to the screen re-reads the stored
        // setting.
        viewModel.loadSettings()
    }

    private fun FragmentComposeWithHeaderBinding.bindHeader() {
        // Keep the header clear of the status bar
        header.root.setPadding(
            header.root.paddingLeft,
            resources.getStatusBarHeight(),
            header.root.paddingRight,
            header.root.paddingBottom
        )
        header.title.text = getString(ResourceIds.betting_settings_header)
        // The clicked view is passed on so the keyboard can be hidden from it before popping.
        header.backButton.setOnClickListener { onBackClicked(it) }
    }

    private fun onBackClicked(view: View) {
        view.hideKeyboard()
        findNavController().popBackStack()
    }

    private fun setupViews() {
        with(binding) {
            bindHeader()
            composeView.setContent {

                // The delegate is nullable, so the content also receives null while settings holds
                // no value.
                val settings by viewModel.settings.observeAsState()

                StoreTheme {
                    // A toggle calls handleBetLiveScoreChange, which sets settings and so
                    // recomposes this content with the new state.
                    PameStoiximaContent(settings, viewModel::handleBetLiveScoreChange)
                }
            }
        }
    }
}
