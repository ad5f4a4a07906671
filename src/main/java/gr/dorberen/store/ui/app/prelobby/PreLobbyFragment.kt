/*
 * Hosts a Compose navigation graph inside a fragment and hands it callbacks that drive the
 * fragment's own NavController. The navigation arguments supply an optional JSON start route, a
 * request key and a pop destination, all passed to PreLobbyNavHost. A fragment-result listener
 * registered in onCreate pops this screen shortly after a trackers-preferences result reports a
 * successful dismiss. onViewCreated builds the Compose content, then mirrors the shared loading
 * indicator into a progress bar.
 */
package gr.dorberen.store.ui.app.prelobby

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import gr.dorberen.store.R
import unnamed.BaseBindingFragment
import unnamed.FragmentPreLobbyBinding
import unnamed.JsonFactory
import unnamed.LoadingIndicator
import unnamed.LoginRoute
import unnamed.NavigationRoute2
import unnamed.PreLobbyArgs
import unnamed.PreLobbyNavHost
import unnamed.StoreTheme
import unnamed.navigateToAction
import unnamed.navigateToIdSafely

class PreLobbyFragment :
    BaseBindingFragment<FragmentPreLobbyBinding>() {
    /**
     * Arguments are read lazily from this fragment's arguments bundle the first time a field is
     * accessed, which here happens inside setupViews.
     */
    private val viewModel: PreLobbyArgs by navArgs()

    override fun isEdgeToEdge(): Boolean = false

    val titleResId: Int
        get() = R.id.preLobbyFragment

    override fun createBinding(): FragmentPreLobbyBinding = FragmentPreLobbyBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than onViewCreated so the listener lasts for the
        // fragment's whole lifecycle; the fragment result API holds a result until this fragment
        // is at least STARTED.
        setFragmentResultListener("CHANGE_TRACKERS_PREFS_RESULT") { requestKey, bundle ->
            onChangeTrackersResult(requestKey, bundle)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeProgress()
    }

    private fun navigateUp() {
        findNavController().navigateUp()
    }

    /**
     * Passed to the nav host as a function reference, so Compose destinations navigate through
     * this fragment's NavController.
     */
    private fun safeNavigateToDirection(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    private fun safeNavigateToDestination(
        destinationRes: Int,
        args: Bundle?,
        options: NavOptions?,
    ) {
        findNavController().navigateToIdSafely(destinationRes, args, options)
    }

    // destinationRes is not used; the result always goes back to the previous screen
    private fun onNavigateBackWithResult(
        requestKey: String,
        result: Bundle,
        destinationRes: Int,
    ) {
        findNavController().navigateUp()
        // The result is published after popping, under the caller-supplied request key; the
        // fragment result API keeps it until a listener for that key is started.
        setFragmentResult(requestKey, result)
    }

    private fun onChangeTrackersResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        // A missing key reads as false, so only an explicit true flag closes this screen.
        if (bundle.getBoolean("BUNDLE_SUCCESSFUL_ACTION_DISMISS")) {
            // The view lifecycle scope cancels the pending navigateUp if the view is destroyed
            // within the 300 ms delay.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(300)
                navigateUp()
            }
        }
    }

    private fun observeProgress() {
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so a
        // stale binding is never touched.
        LoadingIndicator.visible.flow.asLiveData().observe(viewLifecycleOwner) {
            updateProgressBar(it)
        }
    }

    private fun updateProgressBar(visible: Boolean) {
        getBinding().progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setupViews() {
        getBinding().composeView.apply {
            // The composition is disposed with the view lifecycle, since the view can be destroyed
            // while the fragment stays on the back stack.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner),
            )

            setContent {
                StoreTheme {
                    // No route argument starts at LoginRoute. A route string that is not valid
                    // NavigationRoute2 JSON makes decodeFromString throw.
                    val route =
                        viewModel.startDestination?.let { JsonFactory.json.decodeFromString<NavigationRoute2>(it) }
                            ?: LoginRoute

                    PreLobbyNavHost(
                        startDestination = route,
                        requestKey = viewModel.requestKey,
                        popDestinationRes = viewModel.popDestinationRes,
                        navigateUp = ::navigateUp,
                        safeNavigateToDirection = ::safeNavigateToDirection,
                        safeNavigateToDestination = ::safeNavigateToDestination,
                        onNavigateBackWithResult = ::onNavigateBackWithResult,
                    )
                }
            }
        }
    }
}
