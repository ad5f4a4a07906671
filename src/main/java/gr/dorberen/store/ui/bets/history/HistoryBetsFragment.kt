/*
 * Shows past bets in a list and passes the user's actions to HistoryBetsViewModel, which is shared
 * with the fragment two levels up. Dialogs send their results back under fragment result keys, and
 * the fragment turns them into a place-bet or edit-bet call on that view model. When the view
 * model emits a bet to edit, the fragment hands it to one of three activity-scoped view models,
 * chosen by coupon type. In onViewCreated, the list is set up and observers are registered before
 * the history is initialised and collected.
 */
package gr.dorberen.store.ui.bets.history

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.ui.play.columns.KinoColumnsViewModel
import gr.dorberen.store.ui.play.parity.KinoParityViewModel
import gr.dorberen.store.ui.play.selections.KinoSelectionsViewModel
import kotlinx.coroutines.flow.collectLatest
import unnamed.BaseFragment
import unnamed.BetsAdapter
import unnamed.HistoryBetItem
import unnamed.RecyclerViewBinding
import unnamed.navigateToId
import unnamed.showAlertDialog

class HistoryBetsFragment : BaseFragment<RecyclerViewBinding>() {

    // The history view model is scoped to the grandparent fragment.
    private val parentOwner by lazy(LazyThreadSafetyMode.NONE) {
        // Throws IllegalStateException unless this fragment is nested exactly two levels deep.
        // NONE skips locking, so it must be read only from the main thread.
        requireParentFragment().requireParentFragment()
    }

    /**
     * Creation extras come from the grandparent when it supplies them, and are Empty otherwise.
     * The factory is this fragment's own default factory, not the grandparent's.
     */
    private val historyBetsViewModel: HistoryBetsViewModel by viewModels(
        { parentOwner },
        {
            (parentOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        { defaultViewModelProviderFactory }
    )

    /**
     * These three are scoped to the activity, so every fragment in it that asks for the same type
     * gets the same instance.
     */
    private val selectionsViewModel: KinoSelectionsViewModel by viewModels(
        { requireActivity() },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    private val parityViewModel: KinoParityViewModel by viewModels(
        { requireActivity() },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    private val columnsViewModel: KinoColumnsViewModel by viewModels(
        { requireActivity() },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Lazy because the view model behind these callbacks can only be resolved once the fragment is
     * attached. Replay goes through the fragment so it can add the result key, while the other two
     * callbacks go straight to the view model.
     */
    private val betsAdapter by lazy {
        BetsAdapter(
            this::onReplayBetClicked,
            historyBetsViewModel::handleRetrieveBetClick,
            historyBetsViewModel::showBetBarcode
        )
    }

    override fun createBinding(): RecyclerViewBinding = RecyclerViewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one passed in onReplayBetClicked, or place-bet results are never
        // delivered here.
        setFragmentResultListener("HISTORY_BETS_PLACE_BET_RESULT") { _, bundle -> onPlaceBetResult(bundle) }
        setFragmentResultListener("HISTORY_BETS_BET_BARCODE_REQUEST_KEY") { _, bundle -> onBetBarcodeResult(bundle) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
        observeViewModel()
        historyBetsViewModel.initBetsHistory()
        collectBets()
    }

    private fun onPlaceBetResult(bundle: Bundle) {
        // getBoolean returns false when the key is missing, so a bundle without this flag takes
        // the edit path.
        val success = bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")
        if (success) {
            // API 33 and later use the typed getSerializable. Older versions cast the untyped
            // value, which yields null on a type mismatch. Either way null reaches placeBet.
            val placeBetOptions = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
            }
            historyBetsViewModel.placeBet(placeBetOptions)
        } else {
            historyBetsViewModel.editBet()
        }
    }

    private fun onBetBarcodeResult(bundle: Bundle) {
        // Only an explicit true acts; false or a missing flag is ignored.
        val dismiss = bundle.getBoolean("BUNDLE_BET_BARCODE_ACTION_DISMISS")
        if (dismiss) {
            historyBetsViewModel.handleBetBarcodeDismissed()
        }
    }

    private fun onReplayBetClicked(historyBetItem: HistoryBetItem) {
        historyBetsViewModel.handleReplayBetClick("HISTORY_BETS_PLACE_BET_RESULT", historyBetItem)
    }

    private fun collectBets() {
        launch {
            // collectLatest cancels a submitData still running for an older emission when a new
            // one arrives.
            historyBetsViewModel.historyBets.collectLatest {
                betsAdapter.submitData(it)
            }
        }
    }

    private fun setupRecycler() {
        binding.recyclerView.apply {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            // With no animator, item updates redraw in place without change animations.
            itemAnimator = null
            adapter = betsAdapter
        }
    }

    private fun observeViewModel() {
        // Bound to the view lifecycle, so observers are removed when the view is destroyed and
        // registered again when it is recreated.
        historyBetsViewModel.dialogEvents.observe(viewLifecycleOwner) { showDialog(it) }
        historyBetsViewModel.messageEvents.observe(viewLifecycleOwner) { showAlertDialog(it) }
        historyBetsViewModel.betToEditEvents.observe(viewLifecycleOwner) { onKinoBetSelected(it) }
    }

    private fun showDialog(pair: Pair<Int, Bundle?>) {
        // first is the navigation id and second its optional arguments. With no parent fragment,
        // the call does nothing.
        parentFragment?.findNavController()?.navigateToId(pair.first, pair.second)
    }

    private fun onKinoBetSelected(kinoBet: KinoBet) {
        when (kinoBet.kinoCouponType) {
            KinoCouponType.NORMAL -> selectionsViewModel.setBet(kinoBet)
            KinoCouponType.SIDEBETS_PARITY -> parityViewModel.setBet(kinoBet)
            KinoCouponType.SIDEBETS_COLUMNS -> columnsViewModel.setBet(kinoBet)
        }
    }

    override val isSystemUiSkipped: Boolean get() = true
}
