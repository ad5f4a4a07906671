/*
 * Base fragment that ties a bet-options panel (a draw-count stepper and a stake label) and a
 * place-bet button to an optional view model. onViewCreated binds both panels to the same root
 * view, then subscribes to the view model's LiveData streams with the view lifecycle, and calls
 * onViewReady only after every observer is attached. Taps on the stepper buttons go to the view
 * model, and its emitted state comes back to set button enablement and texts. If getViewModel
 * returns null, the buttons still get listeners but nothing reacts to them.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

/** The numbers tab's name for this base. */
typealias BasePlayFragment<VB, VM> = BetOptionsFragment<VB, VM>

abstract class BetOptionsFragment<
        VB : ViewBinding,
        VM : BetOptionsViewModel,
> : BaseFragment<VB>() {
    protected lateinit var bindingBetOptions: BetOptionsBinding
    protected lateinit var bindingBetPlacement: BetPlacementBinding

    // Null by default, so clicks, observers and onViewReady are all skipped; a subclass overrides
    // it to supply its view model.
    open fun getViewModel(): VM? = null

    /** Whether the app's bottom bar shows under this tab. */
    open fun shouldShowBottomBar(): Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both bindings must be assigned before observeViewModel, because its observers write into
        // these lateinit properties.
        setupBetOptions()
        initBetPlacementBinding()
        observeViewModel()

        getViewModel()?.onViewReady()
    }

    // A subclass that overrides this must still assign bindingBetPlacement before any
    // placeBetButtonState value reaches updatePlaceBetBtn.
    open fun initBetPlacementBinding() {
        bindingBetPlacement = BetPlacementBinding.bind(binding.root)
    }

    private fun setupBetOptions() {
        bindingBetOptions = BetOptionsBinding.bind(binding.root)

        // Stays disabled until a ConsecutiveDrawsState or decreaseEnabled value arrives.
        bindingBetOptions.decreaseDrawsBtn.isEnabled = false

        bindingBetOptions.increaseDrawsBtn.setOnClickListener { onIncreaseClicked() }
        bindingBetOptions.decreaseDrawsBtn.setOnClickListener { onDecreaseClicked() }
    }

    private fun onIncreaseClicked() {
        getViewModel()?.onIncreaseClick()
    }

    private fun onDecreaseClicked() {
        getViewModel()?.onDecreaseClick()
    }

    private fun observeViewModel() {
        getViewModel()?.also { viewModel ->
            viewModel.showDialogEvents().observe(viewLifecycleOwner, ::showDialog)
            viewModel.alertDialogEvents().observe(viewLifecycleOwner, ::showAlertDialog)
            // consecutiveDraws and the decreaseEnabled and increaseEnabled streams all set the
            // same two buttons, so whichever emits last decides their state.
            viewModel.consecutiveDraws().observe(viewLifecycleOwner, ::updateConsecutiveDraws)
            viewModel.stakeText().observe(viewLifecycleOwner, ::updateStakeTxt)
            viewModel.placeBetButtonState().observe(viewLifecycleOwner, ::updatePlaceBetBtn)
            viewModel.decreaseEnabled().observe(viewLifecycleOwner) {
                setButtonEnabled(bindingBetOptions.decreaseDrawsBtn, it)
            }
            viewModel.increaseEnabled().observe(viewLifecycleOwner) {
                setButtonEnabled(bindingBetOptions.increaseDrawsBtn, it)
            }
        }
    }

    // Navigates the parent fragment's NavController to the destination id in first, with the
    // optional arguments in second; with no parent fragment it does nothing.
    private fun showDialog(event: Pair<Int, Bundle?>) {
        parentFragment?.findNavController()?.also { navController ->
            navController.navigateToIdSafely(event.first, event.second)
        }
    }

    private fun setButtonEnabled(button: View, isEnabled: Boolean) {
        button.isEnabled = isEnabled
    }

    private fun updateConsecutiveDraws(consecutiveDraws: ConsecutiveDrawsState) {
        bindingBetOptions.consecutiveDrawsTxt.text = consecutiveDraws.consecutiveDraws.toString()

        // isMin disables decrease and isMax disables increase, so at the minimum draw count only
        // increase stays tappable.
        bindingBetOptions.decreaseDrawsBtn.isEnabled = consecutiveDraws.isMin.not()
        bindingBetOptions.increaseDrawsBtn.isEnabled = consecutiveDraws.isMax.not()
    }

    // first enables the button, and second is the amount placed into the placeBetAmount text; when
    // first is false the amount is ignored and a fixed label is shown.
    private fun updatePlaceBetBtn(buttonStateData: Pair<Boolean, String>) {
        val isEnable = buttonStateData.first
        val displayAmount = buttonStateData.second

        if (isEnable.not()) {
            disablePlaceBetButton()
        } else {
            enablePlaceBetButton(displayAmount)
        }
    }

    private fun updateStakeTxt(stakeText: String) {
        bindingBetOptions.stakeTxt.setKeyValueText(
            getString(R.string.stakeLabel),
            stakeText,
            R.style.normal,
            R.style.highlighted,
        )
    }

    private fun disablePlaceBetButton() {
        bindingBetPlacement.placeBetButton.apply {
            isEnabled = false
            text = getString(R.string.placeBetDisabled)
        }
    }

    private fun enablePlaceBetButton(displayAmount: String) {
        bindingBetPlacement.placeBetButton.apply {
            // The flag is written only when it is actually off, so an already enabled button just
            // gets its text refreshed.
            if (isEnabled.not()) {
                isEnabled = true
            }

            text = getString(R.string.placeBetAmount, displayAmount)
        }
    }

}
