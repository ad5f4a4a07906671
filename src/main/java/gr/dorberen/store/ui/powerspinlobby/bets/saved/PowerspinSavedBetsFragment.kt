/*
 * Hosts the Compose saved-bets screen and connects it to dialogs, navigation and the play screen.
 * Dialogs open from the view model's message pairs and send their answers back under two
 * fragment-result keys. Each answer becomes placeBet, openPlaceBet or editBet on the saved-bets
 * view model. An edited bet is passed to the activity-scoped play view model before navigation
 * events move to play.
 */
package gr.dorberen.store.ui.powerspinlobby.bets.saved

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.ui.powerspinlobby.play.PowerspinPlayViewModel
import unnamed.AppTheme
import unnamed.BaseBindingFragment
import unnamed.PowerspinSavedBetsBinding
import unnamed.PowerspinSavedBetsScreen
import unnamed.navigateToId
import unnamed.showAlertDialog

class PowerspinSavedBetsFragment : BaseBindingFragment<PowerspinSavedBetsBinding>() {

    // Shared with the grandparent fragment, but created with this fragment's factory.
    private val savedBetsViewModel: PowerspinSavedBetsViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    private val playViewModel: PowerspinPlayViewModel by activityViewModels()

    val isBottomNavVisible: Boolean get() = true

    override fun createBinding(): PowerspinSavedBetsBinding =
        PowerspinSavedBetsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so that a result set while a dialog was on top is delivered once
        // this fragment is started again. A missing flag reads as false and leads to editBet.
        setFragmentResultListener("POWERSPIN_SAVED_BETS_PLACE_BET_RESULT") { _, bundle ->
            val placeBet = bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")
            if (placeBet) {
                // API 33 offers a typed lookup. Older releases use a safe cast, so a missing or
                // mistyped entry gives a null voucher.
                val voucher = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
                } else {
                    @Suppress("DEPRECATION") bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
                }
                savedBetsViewModel.placeBet(voucher)
            } else {
                // Declined: the bet is edited instead.
                savedBetsViewModel.editBet()
            }
        }

        // A missing continue flag also reads as false and falls through to editBet.
        setFragmentResultListener("PS_SAVED_BETS_OLD_STAKE_REQUEST_KEY") { _, bundle ->
            val continu = bundle.getBoolean("BUNDLE_PLACE_BET_CONTINUE")
            if (continu) {
                savedBetsViewModel.openPlaceBet()
            } else {
                savedBetsViewModel.editBet()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // Observers are attached first, so whatever initSavedBets emits is handled by this view.
        savedBetsViewModel.initSavedBets()
    }

    private fun observeViewModel() {
        savedBetsViewModel.apply {
            message.observe(viewLifecycleOwner) { showDialog(it) }
            errorMessage.observe(viewLifecycleOwner) { showAlertDialog(it) }
            editedBet.observe(viewLifecycleOwner) { playViewModel.setBet(it) }
            // The edit opens play over the bets hub, from the hub's own graph (nav_app).
            navigationEvent.observe(viewLifecycleOwner) { requireParentFragment().requireParentFragment().findNavController().navigate(it) }
        }
    }

    private fun setupViews() {
        getBinding().composeView.apply {
            // Ties the composition to the view lifecycle rather than the fragment's. The
            // composition is disposed at onDestroyView even while the fragment stays on the back
            // stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme {
                    PowerspinSavedBetsScreen(savedBetsViewModel)
                }
            }
        }
    }

    private fun showDialog(dialog: Pair<Int, Bundle?>) {
        // The pair's first item is a destination id and its second the arguments. It uses this
        // fragment's own controller, unlike navigationEvent.
        findNavController().navigateToId(dialog.first, dialog.second)
    }
}
