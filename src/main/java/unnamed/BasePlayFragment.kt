package unnamed

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

/**
 * The base of the play section's Kino tabs: the tab's own layout, the Kino options bar (stake,
 * consecutive draws, KINO Bonus and C2W toggles) and the place-bet bar bound from the same root,
 * and the tab's view model ([kinoViewModel]), whose cost state drives the place-bet button and
 * whose dialog requests open in the tab's host.
 */
abstract class BasePlayFragment<VB : ViewBinding, VM : BaseKinoBetViewModel> : BaseFragment<VB>() {

    abstract val kinoViewModel: VM

    protected lateinit var kinoBinding: LayoutKinoBetOptionsBinding
    protected lateinit var bottomBarBinding: LayoutPlaceBetBarBinding

    abstract fun createViewBinding(): VB

    override fun createBinding(): VB = createViewBinding()

    open fun shouldShowBottomBar(): Boolean = false

    /** The place-bet bar: shown when the tab asks for it, enabled with the bet's cost while the bet can be placed. */
    open fun setupBottomBar() {
        bottomBarBinding.root.visibility = if (shouldShowBottomBar()) View.VISIBLE else View.GONE
        kinoViewModel.getBetCostState().observe(viewLifecycleOwner) { (canPlace, cost) ->
            bottomBarBinding.placeBetButton.isEnabled = canPlace
            bottomBarBinding.placeBetButton.text = getString(R.string.placeBetAmount, cost)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        kinoBinding = LayoutKinoBetOptionsBinding.bind(binding.root)
        bottomBarBinding = LayoutPlaceBetBarBinding.bind(binding.root)
        setupBottomBar()
        // Dialogs open in the tab's own (nested) host, so their results come back to this tab's listeners.
        kinoViewModel.dialogEvents.observe(viewLifecycleOwner) { (destination, args) ->
            findNavController().navigateToIdSafely(destination, args)
        }
    }
}
