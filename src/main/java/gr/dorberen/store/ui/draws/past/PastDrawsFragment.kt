/*
 * Shows the list of past draws for one game inside the draws navigation graph. Its view model is
 * shared with the other screens of that graph, and the toolbar and Compose content are built
 * before the observers are attached. Once the view exists, the game id from the navigation
 * arguments is passed to the view model. Navigation events and link events from the view model are
 * then turned into navigation actions and custom-tab launches.
 */
package gr.dorberen.store.ui.draws.past

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import gr.dorberen.store.ui.draws.general.DrawsViewModel
import unnamed.BaseBindingFragment
import unnamed.FragmentPastDrawsBinding
import unnamed.PastDrawsFragmentArgs
import unnamed.PastDrawsScreen
import unnamed.R
import unnamed.ResourceIds
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.getStatusBarHeight
import unnamed.navigateToAction
import unnamed.openInCustomTab

class PastDrawsFragment : BaseBindingFragment<FragmentPastDrawsBinding>() {

    /**
     * Scoped to the draws_graph back stack entry, so every fragment in that graph gets this same
     * instance and its state for as long as the graph stays on the back stack.
     */
    private val viewModel: DrawsViewModel by navGraphViewModels(R.id.draws_graph) {
        defaultViewModelProviderFactory
    }

    private val args by navArgs<PastDrawsFragmentArgs>()

    fun getTitleRes(): Int? = ResourceIds.draws_title

    override fun getStatusBarType(): ThemeMode = ThemeMode.LIGHT

    fun showsNavigation(): Boolean = true

    override fun createBinding(): FragmentPastDrawsBinding =
        FragmentPastDrawsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeEvents()

        // Reads the game id from the navigation arguments on every view creation, so a recreated
        // view sets it again on the shared view model.
        viewModel.setGameId(args.gameId)
        viewModel.logScreenClass("LobbyPastDrawsFragment")
    }

    private fun observeEvents() {
        // Both observers are tied to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and never act on a dead view.
        viewModel.navigationEvents.observe(viewLifecycleOwner, ::navigate)

        viewModel.messageEvents.observe(viewLifecycleOwner, ::navigateBrowserResUI)
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    /**
     * The event carries a string resource id, not the text itself; it is resolved here against the
     * fragment's resources before being handed on.
     */
    private fun navigateBrowserResUI(urlRes: Int) {
        // If the fragment is no longer attached, there is no activity, and the event is ignored.
        val activity = activity ?: return
        val message = getString(urlRes)
        activity.openInCustomTab(message)
    }

    private fun setupViews() {
        getBinding().toolbar.apply {
            // Pads the toolbar by the status bar height so its content sits below the status bar.
            root.updatePadding(top = resources.getStatusBarHeight())
            title.text = getString(R.string.past_draws_title)
            backButton.setOnClickListener { findNavController().popBackStack() }
        }

        getBinding().composeView.setContent {
            StoreTheme {
                PastDrawsScreen(viewModel)
            }
        }
    }
}
