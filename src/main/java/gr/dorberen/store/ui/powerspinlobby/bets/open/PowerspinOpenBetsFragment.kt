package gr.dorberen.store.ui.powerspinlobby.bets.open

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import unnamed.BaseBindingFragment
import unnamed.PowerspinOpenBetsBinding
import unnamed.PowerspinOpenBetsScreen
import unnamed.StoreTheme
import unnamed.navigateToIdSafely

class PowerspinOpenBetsFragment : BaseBindingFragment<PowerspinOpenBetsBinding>() {
    fun showsToolbar(): Boolean {
        return true
    }

    override fun createBinding(): PowerspinOpenBetsBinding {
        return PowerspinOpenBetsBinding.inflate(layoutInflater)
    }

    private val viewModel: PowerspinOpenBetsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeDialogs()
        viewModel.initOpenBets()
    }

    private fun observeDialogs() {
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, and it
        // is added again when the view is recreated.
        // The value held before observing was already handled by an earlier view, so it is skipped.
        val replayed = viewModel.dialogEvents.value
        viewModel.dialogEvents.observe(viewLifecycleOwner) { dialog ->
            if (dialog !== replayed) {
                showDialog(dialog)
            }
        }
    }

    private fun setupViews() {
        getBinding().composeView.apply {
            // The composition is disposed with the view lifecycle, so it does not outlive this
            // view while the fragment sits on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                StoreTheme {
                    PowerspinOpenBetsScreen(viewModel = viewModel)
                }
            }
        }
    }

    // The destination lives in the parent's navigation graph.
    private fun showDialog(dialog: Pair<Int, Bundle>) {
        // Without a parent fragment the safe calls end in nothing and no dialog is shown.
        parentFragment?.findNavController()?.navigateToIdSafely(dialog.first, dialog.second)
    }
}
