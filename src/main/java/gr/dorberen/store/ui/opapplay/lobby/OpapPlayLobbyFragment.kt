/*
 * Shows the lobby as a Compose screen inside the fragment's bound view and turns the view model's
 * LiveData events into navigation or dialogs. The content is set up and observers are attached
 * before the view model is asked to initialise the lobby.
 */
package gr.dorberen.store.ui.opapplay.lobby

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import unnamed.AppColors
import unnamed.BaseBindingFragment
import unnamed.FragmentLobbyBinding
import unnamed.LobbyScreen
import unnamed.ThemeMode
import unnamed.navigateToAction
import unnamed.setupContent
import unnamed.showAlertDialog

class OpapPlayLobbyFragment : BaseBindingFragment<FragmentLobbyBinding>() {

    /**
     * Scoped to this fragment, so the Compose screen and the observers share one instance.
     */
    private val viewModel by viewModels<OpapPlayLobbyViewModel>()

    override fun createBinding(): FragmentLobbyBinding = FragmentLobbyBinding.inflate(layoutInflater)

    fun isFullScreen(): Boolean = true

    override fun getStatusBarColorRes(): Int? = AppColors.lobbyStatusBar

    override fun getNavigationBarColorRes(): Int? = AppColors.lobbyNavigationBar

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Runs last, so the content and observers are already in place when initialisation starts.
        viewModel.initOpapPlayLobby()
    }

    override fun getStatusBarType(): ThemeMode = ThemeMode.DARK

    private fun navigate(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    /**
     * The Unit argument is ignored; it exists only so the method reference fits an observer of
     * Unit events.
     */
    private fun navigateUp(unit: Unit) {
        findNavController().navigateUp()
    }

    private fun observeViewModel() {
        viewModel.navigationEventsLiveData.observe(viewLifecycleOwner, ::navigate)
        viewModel.refreshEventsLiveData.observe(viewLifecycleOwner, ::navigateUp)
        viewModel.badgeCountLiveData.observe(viewLifecycleOwner, this::showAlertDialog)
    }

    private fun setupViews() {
        getBinding().composeView.apply {
            // Disposes the composition when the view lifecycle ends, which can happen before the
            // fragment itself is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

            setContent {
                setupContent {
                    LobbyScreen(viewModel)
                }
            }
        }
    }
}
