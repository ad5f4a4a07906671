/*
 * Hosts the free game terms screen as Compose content inside a view-binding fragment and turns the
 * view model's navigation events into nav controller calls. Once the compose view is laid out, it
 * sets the content, starts observing navigation and then calls viewModel.init, in that order.
 * Accept clicks go to the view model, and the back callback pops the back stack directly.
 */
package gr.dorberen.store.ui.freegame.terms

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.ui.freegame.terms.viewmodel.FreeGameTermsViewModel
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.FragmentFreeGameTermsBinding
import unnamed.FreeGameTermsScreen
import unnamed.navigateToAction

class FreeGameTermsFragment :
    BaseBindingFragment<FragmentFreeGameTermsBinding>() {

    fun isFullScreen(): Boolean {
        return true
    }

    /**
     * The by viewModels() delegate scopes the view model to this fragment and creates it lazily on
     * first access.
     */
    private val viewModel: FreeGameTermsViewModel by viewModels()

    override fun createBinding(): FragmentFreeGameTermsBinding =
        FragmentFreeGameTermsBinding.inflate(layoutInflater)

    private fun navigate(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    private fun popBackStack() {
        findNavController().popBackStack()
    }

    private fun observeNavigation() {
        // Each value emitted by state is passed as NavDirections to navigate; tying it to
        // viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, ::navigate)
    }

    private fun setupViews() {
        getBinding().composeView.apply {
            // Disposes the composition when the view lifecycle is destroyed, not when the view is
            // detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

            setContent {
                AppTheme {
                    // Reading .value inside the composition subscribes to the State, so the screen
                    // recomposes whenever the view model replaces uiState.
                    val uiState = viewModel.uiState.value

                    FreeGameTermsScreen(
                        uiState,
                        { viewModel.onAcceptClicked() },
                        { popBackStack() }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The Compose content is set up only once the compose view has been laid out
        if (getBinding().composeView.isLaidOut && !getBinding().composeView.isLayoutRequested) {
            setupViews()

            observeNavigation()

            // init runs only after the content and the navigation observer are in place, in this
            // branch and in the deferred one alike.
            viewModel.init()

        } else {
            // The view is not laid out yet, so the same three steps wait for its first layout
            // change.
            getBinding().composeView.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself first, so later layout changes never rebuild the
                    // content, add a second observer or call init again.
                    v.removeOnLayoutChangeListener(this)

                    setupViews()

                    observeNavigation()

                    viewModel.init()
                }
            })
        }
    }
}
