/*
 * Shows a dialog that is neither full screen nor draggable. Its retry button asks
 * MissingBetsViewModel to fetch the missing bets. The dialog dismisses itself when the view
 * model's missingBets event fires.
 */
package gr.dorberen.store.ui.bottomsheet.bet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import unnamed.BindingDialogFragment
import unnamed.MissingBetsBinding

class MissingBetsDialogFragment : BindingDialogFragment<MissingBetsBinding>() {

    private val viewModel by viewModels<MissingBetsViewModel>()

    override fun useFullScreenLayout() = false

    override fun inflateBinding() = MissingBetsBinding.inflate(layoutInflater)

    override fun isDraggable() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        // Observing with viewLifecycleOwner ties the subscription to the view, so it ends when the
        // view is destroyed.
        observeDismissSignal()
    }

    private fun setupClickListeners() {
        binding.retryButton.setOnClickListener {
            viewModel.onRetrieveBetsClicked()
        }
    }

    private fun observeDismissSignal() {
        viewModel.missingBets.observe(viewLifecycleOwner, ::dismiss)
    }

    /**
     * The unused Unit parameter makes this overload match the observer signature, so the reference
     * on the line above resolves here and not to the no-argument dismiss.
     */
    private fun dismiss(retrieved: Unit) {
        dismiss()
    }
}
