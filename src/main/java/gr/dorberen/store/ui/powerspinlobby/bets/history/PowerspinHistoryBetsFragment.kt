/*
 * Shows the Powerspin bet history as a Compose screen and links it to dialog results and to the
 * play screen. onCreate registers three fragment result listeners, and each one turns a dialog
 * outcome into a call on the history view model. onViewCreated then sets up the Compose content,
 * attaches observers and starts loading the history. The history view model lives in the
 * grandparent fragment's store, while the play view model is scoped to the activity.
 */
package gr.dorberen.store.ui.powerspinlobby.bets.history

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.ui.powerspinlobby.play.PowerspinPlayViewModel
import unnamed.AppTheme
import unnamed.BaseFragment
import unnamed.FragmentPowerspinHistoryBetsBinding
import unnamed.PowerspinHistoryBetsScreen
import unnamed.showAlertDialog

class PowerspinHistoryBetsFragment : BaseFragment<FragmentPowerspinHistoryBetsBinding>() {

    // The history view model is scoped to the grandparent fragment
    private val parentOwner by lazy(LazyThreadSafetyMode.NONE) {
        requireParentFragment().requireParentFragment()
    }

    /**
     * Instances come from the grandparent's store, so this fragment shares one view model with
     * anything else scoped there; the grandparent's creation extras are used only if it supplies
     * defaults, otherwise they are empty.
     */
    private val historyViewModel by createViewModelLazy(PowerspinHistoryBetsViewModel::class, { parentOwner.viewModelStore }, { if (parentOwner is HasDefaultViewModelProviderFactory) (parentOwner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras else CreationExtras.Empty }, { defaultViewModelProviderFactory })
    /**
     * Activity scope lets the play screen opened later see the bet passed in through replayBet.
     */
    private val playViewModel by createViewModelLazy(PowerspinPlayViewModel::class, { requireActivity().viewModelStore }, { requireActivity().defaultViewModelCreationExtras }, { requireActivity().defaultViewModelProviderFactory })

    val isHostedInTab = true

    override fun createBinding(): FragmentPowerspinHistoryBetsBinding =
        FragmentPowerspinHistoryBetsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A true result places the bet with optional options; any other result returns the user to
        // editing.
        setFragmentResultListener(
            requestKey = "HISTORY_BETS_PLACE_BET_RESULT"
        ) { _, result ->
            if (result.getBoolean("BUNDLE_PLACE_BET_RESULT")) {
                // API 33 and later use the typed lookup; older versions cast, which yields null
                // for a missing or mismatched value, and that null still reaches placeBet.
                val options = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    result.getSerializable(
                        "BUNDLE_PLACE_BET_LOYALTY_VOUCHER",
                        PlaceBetOptions::class.java
                    )
                else
                    result.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
                historyViewModel.placeBet(options)
            } else historyViewModel.editBet()
        }
        setFragmentResultListener(requestKey = "HISTORY_BETS_BET_BARCODE_REQUEST_KEY") { _, result ->
            if (result.getBoolean("BUNDLE_BET_BARCODE_ACTION_DISMISS")) {
                historyViewModel.refreshLocalBets()
            }
        }
        // Continuing replays the bet; declining falls back to editing, as the place-bet listener
        // does.
        setFragmentResultListener("PS_HISTORY_BETS_OLD_STAKE_REQUEST_KEY"
        ) { _, result ->
            if (result.getBoolean("BUNDLE_PLACE_BET_CONTINUE")) {
                historyViewModel.openReplayBet()
            } else {
                historyViewModel.editBet()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Runs after the observers are attached.
        historyViewModel.initBetsHistory()
    }

    private fun setupViews() {
        binding.composeView.apply {
            // The composition is tied to the view lifecycle, so it is disposed with the view
            // rather than with the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme { PowerspinHistoryBetsScreen(historyViewModel) }
            }
        }
    }

    private fun observeViewModel() {
        with(historyViewModel) {
            fragmentResults.observe(
                viewLifecycleOwner,
                ::showDialog
            )
            errorMessages.observe(viewLifecycleOwner) { message ->
                showAlertDialog(message)
            }
            // Each bet to edit is handed to the activity-scoped play view model before navigation
            // opens play.
            betToEdit.observe(viewLifecycleOwner) { bet -> playViewModel.replayBet(bet!!) }
            // The edit opens play over the bets hub, from the hub's own graph (nav_app).
            navigation.observe(viewLifecycleOwner) { requireParentFragment().requireParentFragment().findNavController().navigate(it) }
        }
    }

    /**
     * The first element is the destination id and the second its arguments; without a parent
     * fragment nothing is navigated.
     */
    private fun showDialog(result: Pair<Int, Bundle?>) {
        if (parentFragment != null) {
            parentFragment?.findNavController()?.navigate(result.first, result.second)
        }
    }
}
