package gr.dorberen.store.ui.play.parity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.ui.play.PlayViewModel
import unnamed.BaseBindingFragment
import unnamed.KinoBallItem
import unnamed.KinoParityBinding
import unnamed.ParityViewType
import unnamed.StoreTheme
import unnamed.ViewTypeListener
import unnamed.parityPlayFunctionsContent

class KinoParityFragment
    : BaseBindingFragment<KinoParityBinding, KinoParityViewModel>(), ViewTypeListener {

    // Both view models are activity-scoped, so their state outlives this fragment's view and is
    // shared with other fragments of the same activity.
    private val playViewModel: PlayViewModel by activityViewModels()
    private val kinoParityViewModel: KinoParityViewModel by activityViewModels()

    fun usesViewBinding(): Boolean = true

    override fun createBinding(): KinoParityBinding = KinoParityBinding.inflate(layoutInflater)

    override fun provideViewModel(): KinoParityViewModel = kinoParityViewModel

    override fun onViewBound() {
        super.onViewBound()
        placeBetBinding().placeBetButton.setOnClickListener({ kinoParityViewModel.openPlaceBet("KINO_PARITY_PLACE_BET_RESULT") })
    }

    override fun onViewTypeChanged(parity: KinoBallItem, viewType: ParityViewType) {
        kinoParityViewModel.onParityClicked(parity, viewType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment instance rather than per view, so these keys stay bound
        // when the view is destroyed and recreated.
        registerFragmentResultListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModels()
        kinoParityViewModel.onStart()
        playViewModel.onGameViewCreated()
    }

    private fun setupPlayFunctionsCompose() {
        getBinding()
            .composeView
            .setContent {
                StoreTheme {
                    parityPlayFunctionsContent(kinoParityViewModel, playViewModel)
                }
            }
    }

    private fun setupClickListeners() {
        val mt = getBinding()
        mt.paritySelectionView.setClickCallback(this)
        mt.parityStatisticsView.setClickCallback(this)

        val l1 = betOptionsBinding()
        l1.stakeButton.setOnClickListener({ kinoParityViewModel.openStakeSelection("KINO_PARITY_STAKE_RESULT") })
        l1.consecutiveDrawsButton.setOnClickListener({ kinoParityViewModel.openConsecutiveDrawsSelection("KINO_PARITY_CONSECUTIVE_DRAWS_RESULT") })
    }

    // Each key must match the one handed to the view model when that screen is opened; a result
    // under any other key is never handled here.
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
        // A missing extra reads as null and is passed on unchanged.
        kinoParityViewModel.setMultipliers(bundle.getIntArray("BUNDLE_EXTRA_MULTIPLIER"))
    }

    private fun handleConsecutiveDrawsResult(bundle: Bundle) {
        kinoParityViewModel.setConsecutiveDraws(bundle.getIntArray("BUNDLE_EXTRA_CONSECUTIVE_DRAWS"))
    }

    private fun handlePlaceBetResult(bundle: Bundle) {
        // A missing flag reads as false, so it resets the bet just like a declined one.
        if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")) {
            // API 33 and up use the typed lookup; older versions use the deprecated untyped one,
            // where as? yields null for a value of another type.
            val placeBetOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
            }
            kinoParityViewModel.showSaveBet("KINO_PARITY_SAVE_BET_RESULT", placeBetOptions)
        } else {
            kinoParityViewModel.resetBet()
        }
    }

    private fun handleSaveBetResult(bundle: Bundle) {
        // A declined or missing save result leaves the current bet in place.
        if (bundle.getBoolean("BUNDLE_SAVE_BET_RESULT")) {
            kinoParityViewModel.resetBet()
        }
    }

    private fun setupViews() {
        setupPlayFunctionsCompose()
        setupClickListeners()
    }

    private fun showParityImg(resource: Int) {
        getBinding().paritySelectionImg.setImageResource(resource)
    }

    private fun showParitySelection(parities: List<KinoBallItem>) {
        getBinding().paritySelectionView.setParitiesList(parities)
    }

    private fun showParityStatistics(statistics: List<KinoBallItem>) {
        getBinding().parityStatisticsView.setParitiesList(statistics)
    }

    private fun toggleParityStatisticsLayout(isSelected: Boolean) {
        val mt = getBinding()
        // An open drawer shows the statistics and hides the selection view and image; a closed
        // drawer does the reverse.
        kinoParityViewModel.setToggled(isSelected)
        mt.paritySelectionView.visibility = if (!isSelected) View.VISIBLE else View.GONE
        mt.paritySelectionImg.visibility = if (!isSelected) View.VISIBLE else View.GONE
        mt.parityStatisticsView.visibility = if (isSelected) View.VISIBLE else View.GONE
        mt.parityStatisticsLabelTxt.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    private fun observeViewModels() {
        kinoParityViewModel.messageResIdLive.observe(viewLifecycleOwner, ::showParityImg)
        kinoParityViewModel.parityItemsLive.observe(viewLifecycleOwner, ::showParitySelection)
        kinoParityViewModel.statisticsItemsLiveData.observe(viewLifecycleOwner, ::showParityStatistics)
        // Statistics are recomputed from each column result that the shared play model emits.
        playViewModel.columnResults.observe(viewLifecycleOwner, kinoParityViewModel::updateKinoParityStatistics)
        playViewModel.drawerOpen.observe(viewLifecycleOwner, ::toggleParityStatisticsLayout)
    }

}
