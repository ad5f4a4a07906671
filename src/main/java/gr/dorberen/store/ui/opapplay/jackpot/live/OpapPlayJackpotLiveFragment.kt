/*
 * Hosts a full-screen live stream built with Compose inside a view-binding layout, and shares one
 * view model with the Compose screen. When the view is created, it builds the Compose content,
 * starts observing the view model's navigate-up events, and then asks the view model to publish
 * the stream URL. Each navigate-up event pops the navigation back stack.
 */
package gr.dorberen.store.ui.opapplay.jackpot.live

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import unnamed.AppTheme
import unnamed.BaseFragment
import unnamed.FragmentJackpotLiveBinding
import unnamed.LiveStreamScreen
import unnamed.R
import unnamed.getStatusBarHeight
import unnamed.ThemeMode
class OpapPlayJackpotLiveFragment : BaseFragment<FragmentJackpotLiveBinding>() {

    private val viewModel by viewModels<OpapPlayJackpotLiveViewModel>()

    override val isFullscreen: Boolean
        get() = true

    override fun createBinding(): FragmentJackpotLiveBinding {
        return FragmentJackpotLiveBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeNavigation()
        viewModel.loadStreamUrl()
    }

    private fun setupViews() {
        binding.composeView.run {
            // Keep the content below the status bar.
            val localResources = resources
            val topStatusBarMargin = localResources.getStatusBarHeight()
            // Only the top padding is replaced, while the left, right and bottom padding keep
            // their current values.
            setPadding(paddingLeft, topStatusBarMargin, paddingRight, paddingBottom)
            // Ties disposal to the fragment's view lifecycle rather than the fragment's own, so
            // the composition is released whenever the view is destroyed, even if the fragment
            // stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme {
                    // Assumes the composition's context is an Activity. A wrapped context would
                    // make this cast throw.
                    val activity = LocalContext.current as Activity
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    LiveStreamScreen(viewModel)
                }
            }
        }
    }

    private fun observeNavigation() {
        viewModel.navigateUpEvents.observe(viewLifecycleOwner) { event ->
            navigateUp(event)
        }
    }

    /**
     * The event carries no data, so the parameter is unused.
     */
    private fun navigateUp(ignored: Unit) {
        val localNavController = findNavController()
        localNavController.navigateUp()
    }

    fun getTitleRes(): Int? {
        return R.string.jackpotLiveTitle
    }

    fun getNavigationIconRes(): Int? {
        return R.string.navigationIcon
    }

    override val statusBarType: ThemeMode get() {
        return ThemeMode.DARK
    }
}
