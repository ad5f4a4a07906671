/*
 * Hosts a full-screen Compose games screen inside a view-based fragment. The screen gets the
 * shared view model and a destination built from the navigation arguments. Once the view exists,
 * the Compose content is set, the view model's navigation and refresh streams are observed, and
 * only then are the games loaded. Navigation events are passed to the nav controller, and every
 * refresh event pops back up the stack.
 */
package gr.dorberen.store.ui.opapplay.games

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import unnamed.BaseFragment
import unnamed.FragmentOpapPlayGamesBinding
import unnamed.OpapPlayGamesArgs
import unnamed.OpapStoreTheme
import unnamed.R
import unnamed.Screen
import unnamed.ThemeMode
import unnamed.navigateToAction

class OpapPlayGamesFragment : BaseFragment<FragmentOpapPlayGamesBinding>() {
    private val navArgs by navArgs<OpapPlayGamesArgs>()
    private val viewModel: OpapPlayGamesViewModel by viewModels()

    override val isFullscreen: Boolean = true

    override fun createBinding(): FragmentOpapPlayGamesBinding = FragmentOpapPlayGamesBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeEvents()

        // Called after the observers are attached, so any event the load emits already has a
        // receiver.
        viewModel.initGames()
    }

    private fun setupViews() {
        binding.composeView.apply {
            // Ties disposal to the view lifecycle rather than the fragment, so the composition is
            // released whenever the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                OpapStoreTheme {
                    Screen(
                        viewModel = viewModel,
                        destination = navArgs.toDestination()
                    )
                }
            }
        }
    }

    private fun observeEvents() {
        viewModel.apply {
            // Using viewLifecycleOwner drops these subscriptions with the view, so a recreated
            // view does not stack duplicate observers.
            navigation.observe(viewLifecycleOwner) {
                navigate(it)
            }
            refreshEvents.observe(viewLifecycleOwner) {
                navigateUp(it)
            }
        }
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    /**
     * The Unit payload carries nothing, and each refresh event just navigates up.
     */
    private fun navigateUp(unit: Unit) {
        findNavController().navigateUp()
    }

    override val statusBarType get() = ThemeMode.DARK
    fun getTitleRes(): Int? = R.string.gamesTitle
    fun getSubtitleRes(): Int? = R.string.gamesSubtitle
}
