/*
 * Shows one game's details in a Compose screen hosted inside a view-binding layout. onViewCreated
 * first subscribes to the view model's navigation events and sets the Compose content, then asks
 * the view model to load the game whose id arrives as a navigation argument. The view model's
 * details LiveData feeds the screen, and its navigation events pop the back stack.
 */
package gr.dorberen.store.ui.opapplay.games.details

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import unnamed.AppTheme
import unnamed.BaseFragment
import unnamed.GameDetailsScreen
import unnamed.OpapPlayGameDetailsBinding
import unnamed.OpapPlayGameDetailsFragmentArgs
import unnamed.R
import unnamed.ThemeMode
class OpapPlayGameDetailsFragment :
    BaseFragment<OpapPlayGameDetailsBinding>() {

    private val viewModel by viewModels<OpapPlayGameDetailsViewModel>()

    private val args by navArgs<OpapPlayGameDetailsFragmentArgs>()

    fun showsBackButton() = true

    fun titleRes() = R.string.game_details_title

    fun subtitleRes() = R.string.game_details_subtitle

    override val statusBarType get() = ThemeMode.DARK

    override fun createBinding() =
        OpapPlayGameDetailsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeEvents()
        setupViews()
        // Loading runs only after the observers and the Compose content exist.
        viewModel.initPlayGameDetails(args.gameId)
    }

    private fun observeEvents() {
        // Observing with viewLifecycleOwner ends the subscription with the view, and each emitted
        // Unit pops one destination.
        viewModel.navigationEvents.observe(viewLifecycleOwner, ::navigateUp)
    }

    private fun navigateUp(unit: Unit) {
        findNavController().navigateUp()
    }

    private fun setupViews() {
        binding.composeView.apply {
            // Disposal is tied to the view lifecycle, so the composition is released whenever the
            // view is destroyed, even if the fragment instance remains.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme {
                    // details stays null until the view model posts its first state, and the
                    // screen recomposes on each new one.
                    val details by viewModel.details.observeAsState()

                    GameDetailsScreen(
                        details = details,
                        onHomeClick = viewModel::onHomeClicked,
                        viewModel::initPlayGameDetails
                    )
                }
            }
        }
    }
}
