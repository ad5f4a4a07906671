/*
 * Shows the jackpot screen by hosting Compose content inside a view-binding fragment, with a view
 * model scoped to the fragment itself. When the view is created, the fragment installs the Compose
 * screen with the view model and starts observing navigate-up events. Only then does it ask the
 * view model to load jackpots. The navigate-up signal becomes a back navigation through the
 * navigation controller.
 */
package gr.dorberen.store.ui.opapplay.jackpot

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import kotlin.LazyThreadSafetyMode.NONE
import unnamed.AppResources
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.FragmentOpapPlayJackpotBinding
import unnamed.OpapPlayJackpotScreen
import unnamed.ThemeMode
class OpapPlayJackpotFragment : BaseBindingFragment<FragmentOpapPlayJackpotBinding>() {

    /**
     * Resolves to this fragment, so the view model lives in the fragment's own store and survives
     * recreation of its view.
     */
    private val owner: ViewModelStoreOwner by lazy(NONE) { this }

    private val viewModel: OpapPlayJackpotViewModel by createViewModelLazy(
        viewModelClass = OpapPlayJackpotViewModel::class,
        storeProducer = { owner.viewModelStore },
        extrasProducer = {
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = {
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory
        }
    )

    override fun createBinding(): FragmentOpapPlayJackpotBinding =
        FragmentOpapPlayJackpotBinding.inflate(layoutInflater)

    override fun isEdgeToEdge() = true

    fun getTitleRes(): Int? = AppResources.jackpotTitle
    fun getNavigationIconRes(): Int? = AppResources.navigationIcon

    override fun getStatusBarType(): ThemeMode = ThemeMode.DARK

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeNavigateUp()

        // Runs on every view creation, so returning from the back stack requests the summary
        // again.
        viewModel.initJackpot()
    }

    private fun setupViews() {
        getBinding().composeView.apply {
            // Disposing with the view lifecycle matters because a fragment on the back stack
            // outlives its view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme {
                    OpapPlayJackpotScreen(viewModel)
                }
            }
        }
    }

    private fun observeNavigateUp() {
        viewModel.navigateUpEvents.observe(viewLifecycleOwner) { _ ->
            findNavController().navigateUp()
        }
    }
}
