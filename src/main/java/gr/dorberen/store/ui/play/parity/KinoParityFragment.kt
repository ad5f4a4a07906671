/*
 * Screen for a Kino parity bet: it shows parity choices or statistics, with play functions drawn
 * in Compose. Stake, consecutive draws, place bet and save bet each open a step that reports back
 * through a fragment result keyed by a string. The button click passes that key to the view model,
 * and the listener registered for the same key reads the returned bundle. A placed bet leads to a
 * save step, and a successful save or a failed placement clears the bet.
 */
package gr.dorberen.store.ui.play.parity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.ui.play.PlayViewModel
import unnamed.BetOptionsFragment
import unnamed.KinoBallItem
import unnamed.KinoParityBinding
import unnamed.StoreTheme
import unnamed.ViewTypeListener
import unnamed.ParityPlayFunctionsContent
import unnamed.ViewMode2

class KinoParityFragment
    : BetOptionsFragment<KinoParityBinding, KinoParityViewModel>(), ViewTypeListener {

    // Both models are scoped to the activity, so their state is shared with other fragments of
    // that activity and survives view recreation.
    private val playViewModel: PlayViewModel by activityViewModels()
    private val kinoParityViewModel: KinoParityViewModel by activityViewModels()

    fun usesViewBinding(): Boolean = true

    override fun createBinding(): KinoParityBinding = KinoParityBinding.inflate(layoutInflater)

    override fun getViewModel(): KinoParityViewModel = kinoParityViewModel

    override fun initBetPlacementBinding() {
        super.initBetPlacementBinding()
        // The key passed here must equal the one listened for in registerFragmentResultListeners,
        // or the result is never handled.
        bindingBetPlacement.placeBetButton.setOnClickListener({ kinoParityViewModel.onPlaceBetClicked("KINO_PARITY_PLACE_BET_RESULT") })
    }

    override fun onViewTypeChanged(parity: KinoBallItem, viewType: ViewMode2) {
        kinoParityViewModel.onParityClicked(parity, viewType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the listeners are set once per fragment instance rather than
        // again for each view.
        registerFragmentResultListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModels()
        // The parity model is refreshed before parity statistics are loaded on the shared play
        // model, whose results are observed in observeViewModels.
        kinoParityViewModel.refreshAll()
        playViewModel.loadParityStatistics()
    }

    private fun setupPlayFunctionsCompose() {
        binding
            .composeView
            .setContent {
                StoreTheme {
                    ParityPlayFunctionsContent(kinoParityViewModel, playViewModel)
                }
            }
    }

    private fun setupClickListeners() {
        val parityBinding = binding
        // The fragment itself receives taps from both views through onViewTypeChanged.
        parityBinding.paritySelectionView.clickCallback = this
        parityBinding.parityStatisticsView.clickCallback = this

        val betOptionsBinding = bindingBetOptions
        betOptionsBinding.stakeButton.setOnClickListener({ kinoParityViewModel.onStakeClicked("KINO_PARITY_STAKE_RESULT") })
        betOptionsBinding.consecutiveDrawsButton.setOnClickListener({ kinoParityViewModel.onConsecutiveDrawsClicked("KINO_PARITY_CONSECUTIVE_DRAWS_RESULT") })
    }

    private fun registerFragmentResultListeners() {
        setFragmentResultListener("KINO_PARITY_STAKE_RESULT") { _, bundle ->
            handleStakeResult(bundle)
        }
        setFragmentResultListener("KINO_PARITY_CONSECUTIVE_DRAWS_RESULT") { _, bundle ->
            handleConsecutiveDrawsResult(bundle)
        }
        setFragmentResultListener("KINO_PARITY_PLACE_BET_RESULT") { _, bundle ->
            handlePlaceBetResult(bundle)
        }
        setFragmentResultListener("KINO_PARITY_SAVE_BET_RESULT") { _, bundle ->
            handleSaveBetResult(bundle)
        }
    }

    private fun handleStakeResult(bundle: Bundle) {
        // Bundle.getIntArray returns null when the key is absent, and that null is passed on
        // unchanged.
        kinoParityViewModel.updateMultipliers(bundle.getIntArray("BUNDLE_EXTRA_MULTIPLIER"))
    }

    private fun handleConsecutiveDrawsResult(bundle: Bundle) {
        kinoParityViewModel.onConsecutiveDrawsResult(bundle.getIntArray("BUNDLE_EXTRA_CONSECUTIVE_DRAWS"))
    }

    private fun handlePlaceBetResult(bundle: Bundle) {
        // A missing flag reads as false and takes the clearBet branch.
        if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")) {
            // From API 33 the typed getSerializable is used. Older versions use the deprecated
            // untyped call with a safe cast, which yields null on a type mismatch.
            val placeBetOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
            }
            // The save-bet key is handed on so the next step's answer reaches handleSaveBetResult.
            kinoParityViewModel.onPlaceBetResult("KINO_PARITY_SAVE_BET_RESULT", placeBetOptions)
        } else {
            kinoParityViewModel.clearBet()
        }
    }

    private fun handleSaveBetResult(bundle: Bundle) {
        // Only a true flag clears the bet, and a false or missing flag leaves it in place.
        if (bundle.getBoolean("BUNDLE_SAVE_BET_RESULT")) {
            kinoParityViewModel.clearBet()
        }
    }

    private fun setupViews() {
        setupPlayFunctionsCompose()
        setupClickListeners()
    }

    private fun showParityImg(resource: Int) {
        binding.paritySelectionImg.setImageResource(resource)
    }

    private fun showParitySelection(parities: List<KinoBallItem>) {
        binding.paritySelectionView.paritiesList = parities
    }

    private fun showParityStatistics(statistics: List<KinoBallItem>) {
        binding.parityStatisticsView.paritiesList = statistics
    }

    private fun toggleParityStatisticsLayout(isSelected: Boolean) {
        val parityBinding = binding
        // The toggle state is stored in the view model before the views are switched. Selection
        // views show while the state is false, and statistics views show while it is true.
        kinoParityViewModel.setToggled(isSelected)
        parityBinding.paritySelectionView.visibility = if (!isSelected) View.VISIBLE else View.GONE
        parityBinding.paritySelectionImg.visibility = if (!isSelected) View.VISIBLE else View.GONE
        parityBinding.parityStatisticsView.visibility = if (isSelected) View.VISIBLE else View.GONE
        parityBinding.parityStatisticsLabelTxt.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    private fun observeViewModels() {
        kinoParityViewModel.getMessageResIdLive().observe(viewLifecycleOwner, ::showParityImg)
        kinoParityViewModel.getParityItemsLive().observe(viewLifecycleOwner, ::showParitySelection)
        kinoParityViewModel.getStatisticsItemsLive().observe(viewLifecycleOwner, ::showParityStatistics)
        // Statistics are recomputed from each parity result that the shared play model emits.
        playViewModel.parityResults.observe(viewLifecycleOwner, kinoParityViewModel::updateKinoParityStatistics)
        // The drawer's open state decides whether statistics or the parity selection is shown.
        playViewModel.drawerOpenLive.observe(viewLifecycleOwner, ::toggleParityStatisticsLayout)
    }

}
