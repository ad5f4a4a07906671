/*
 * Shows the latest draws screen: a header padded below the status bar with a back button, above a
 * Compose screen driven by LatestDrawsViewModel. When the view is created, the fragment sets up
 * the views and subscribes to the view model's LiveData. Only then does it ask the view model to
 * fetch draws. Each observed value becomes a navigation call: ready-made directions, a destination
 * id with arguments and options, or a game id formatted into a past-draws deep link. A route from
 * the activity-scoped dashboard view model pops the back stack and passes the path on as a
 * fragment result.
 */
package gr.dorberen.store.ui.draws.latest

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.DashboardGeneralViewModel
import unnamed.BaseFragment
import unnamed.ColorPalette
import unnamed.LatestDrawsBinding
import unnamed.LatestDrawsScreen
import unnamed.R
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.getStatusBarHeight
import unnamed.navigateToUri

class LatestDrawsFragment : BaseFragment<LatestDrawsBinding>() {

    override val statusBarColor: Int? get() = ColorPalette.latest_draws_status_bar

    override val statusBarType: ThemeMode get() = ThemeMode.LIGHT

    fun hasToolbar(): Boolean = true

    /**
     * Scoped to this fragment, so its state is dropped when the fragment is destroyed.
     */
    private val latestViewModel: LatestDrawsViewModel by viewModels()

    /**
     * Shared with the hosting activity, so routes emitted from elsewhere in the activity reach
     * this fragment too.
     */
    private val dashboardViewModel: DashboardGeneralViewModel by activityViewModels()

    override fun createBinding(): LatestDrawsBinding {
        return LatestDrawsBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Runs on every view creation, so returning to this fragment from the back stack fetches
        // the draws again.
        latestViewModel.fetchLatestDraws()
    }

    private fun setupViews() {
        val header = binding.header
        val headerRoot = header.root
        // Push the header content below the status bar.
        headerRoot.setPadding(
            headerRoot.paddingLeft,
            resources.getStatusBarHeight(),
            headerRoot.paddingRight,
            headerRoot.paddingBottom
        )
        header.title.text = getString(R.string.latest_draws_title)
        header.backButton.setOnClickListener { onBackClicked(it) }
        binding.composeView.setContent {
            StoreTheme {
                LatestDrawsScreen(
                    viewModel = latestViewModel
                )
            }
        }
    }

    private fun observeViewModel() {
        latestViewModel.apply {
            // Observers are bound to viewLifecycleOwner, so a recreated view does not leave
            // earlier observers still navigating.
            toast.observe(viewLifecycleOwner, ::navigate)
            dialog.observe(viewLifecycleOwner, ::navigateIdUI)
            selectedGameId.observe(viewLifecycleOwner, ::navigateToPastDraws)
        }
        dashboardViewModel
            .getNavigationRoute()
            .observe(viewLifecycleOwner, ::navigateUpWithResult)
    }

    private fun onBackClicked(view: View) {
        findNavController().navigateUp()
    }

    private fun navigate(directions: NavDirections) {
        findNavController().navigate(directions)
    }

    private fun navigateIdUI(navigationTriple: Triple<Int, Bundle, NavOptions>) {
        findNavController().navigate(
            navigationTriple.first,
            navigationTriple.second,
            navigationTriple.third
        )
    }

    private fun navigateToPastDraws(gameId: String) {
        // The game id fills the placeholder in the past-draws deep-link format string (a link, as
        // the lobby opens it, not a route).
        findNavController().navigateToUri(
            String.format(
                getString(R.string.past_draws_deeplink),
                gameId
            )
        )
    }

    /**
     * Pops back to deeplink_pop_destination without removing it, then publishes the path under
     * "OPEN_DEEPLINK". Only a listener registered with that request key receives it.
     */
    private fun navigateUpWithResult(deeplinkPath: String) {
        findNavController().popBackStack(R.id.deeplink_pop_destination, false)
        setFragmentResult("OPEN_DEEPLINK", bundleOf("OPEN_DEEPLINK_ARG_KEY" to deeplinkPath))
    }

}
