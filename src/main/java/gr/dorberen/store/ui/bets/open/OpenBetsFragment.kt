/*
 * Shows open bets in a list, passes clicks on a bet to OpenBetsViewModel, and navigates when that
 * view model publishes a destination id with optional arguments.
 */
package gr.dorberen.store.ui.bets.open

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import unnamed.BetBarcodeAdapter
import unnamed.HiltInjectableFragment
import unnamed.OpenBetsBinding
import unnamed.navigateToIdSafely

class OpenBetsFragment : HiltInjectableFragment<OpenBetsBinding>() {

    override val isSystemUiSkipped: Boolean
        get() = true

    private val viewModel: OpenBetsViewModel by viewModels()
    /**
     * Built on first use in setupRecyclerView, where the click callback binds to viewModel.
     */
    private val adapter = lazy { createAdapter() }

    override fun createBinding() = OpenBetsBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        observeViewModel()
        viewModel.initOpenBets()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // With no item animator, list updates from submitList appear without change
            // animations.
            itemAnimator = null
            adapter = this@OpenBetsFragment.adapter.value
            setHasFixedSize(true)
        }
    }

    private fun createAdapter() = BetBarcodeAdapter(viewModel::onBetClicked)

    private fun observeViewModel() {
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // even though the fragment lives on.
        viewModel.navigation.observe(viewLifecycleOwner, ::showDialog)
        viewModel.bets.observe(viewLifecycleOwner) { adapter.value.submitList(it) }
    }

    private fun showDialog(dialogWithArgs: Pair<Int, Bundle?>) {
        // Navigation goes through the parent fragment's NavController; with no parent fragment the
        // call does nothing.
        parentFragment?.findNavController()?.navigateToIdSafely(
            destinationResId = dialogWithArgs.first,
            args = dialogWithArgs.second,
        )
    }
}
