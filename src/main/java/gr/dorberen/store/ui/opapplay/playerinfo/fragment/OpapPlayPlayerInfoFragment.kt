/*
 * Hosts a Compose player-info screen inside a view-binding layout, with a dark status bar,
 * dedicated bar colors and fullscreen mode. When the view is created, the fragment sets the
 * Compose content, subscribes to two view-model LiveData events and then asks the view model to
 * load player info. The screen reads the view model's state flow and gets its refresh, logout and
 * reload methods as callbacks. The refresh event navigates up, and the logout event navigates to
 * the lobby destination.
 */
package gr.dorberen.store.ui.opapplay.playerinfo.fragment

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.opapplay.playerinfo.viewmodel.OpapPlayPlayerInfoViewModel
import unnamed.AppTheme
import unnamed.BaseFragment
import unnamed.ColorIds
import unnamed.FragmentPlayerInfoBinding
import unnamed.PlayerInfoScreen
import unnamed.R
import unnamed.ThemeMode
import unnamed.navigateToId

class OpapPlayPlayerInfoFragment :
    BaseFragment<FragmentPlayerInfoBinding>() {

    override val statusBarType: ThemeMode get() = ThemeMode.DARK

    override val navigationBarColor: Int get() = ColorIds.playerInfoNavigationBar

    override val statusBarColor: Int get() = ColorIds.playerInfoStatusBar

    override val isFullscreen get() = true

    override fun createBinding(): FragmentPlayerInfoBinding {
        return FragmentPlayerInfoBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to this fragment by viewModels(), so the same instance and its state survive
     * configuration changes.
     */
    private val viewModel: OpapPlayPlayerInfoViewModel by viewModels()

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeNavigation()
        // Runs after the observers are attached, so events emitted during loading reach them.
        viewModel.initPlayerInfo(false)
    }

    private fun setupViews() {
        binding.composeView.apply {
            this.setContent {
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
                )
                AppTheme {
                    // Collects only while the view lifecycle is at least STARTED, and each new
                    // state recomposes PlayerInfoScreen.
                    val playerInfoUiState by viewModel.uiState
                        .collectAsStateWithLifecycle()

                    PlayerInfoScreen(
                        playerInfoUiState,
                        viewModel::emitRefresh,
                        viewModel::logout,
                        viewModel::initPlayerInfo
                    )
                }
            }
        }
    }

    private fun observeNavigation() {
        viewModel.apply {
            // Tying observers to viewLifecycleOwner removes them when the view is destroyed, so a
            // re-created view doesn't stack duplicate navigations.
            refreshEventLive.observe(viewLifecycleOwner, ::navigateUp)
            logoutEventLive.observe(viewLifecycleOwner, ::navigateToLobby)
        }
    }

    /**
     * The Unit parameter exists only so the method reference fits the Observer signature.
     */
    private fun navigateToLobby(unit: Unit) {
        findNavController().navigateToId(R.id.lobby)
    }

    private fun navigateUp(unit: Unit) {
        findNavController().navigateUp()
    }

}
