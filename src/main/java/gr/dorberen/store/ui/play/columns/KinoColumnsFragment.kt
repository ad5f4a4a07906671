package gr.dorberen.store.ui.play.columns

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.ui.play.PlayViewModel
import unnamed.BaseBindingFragment
import unnamed.ColumnVisitor
import unnamed.FragmentResults
import unnamed.KinoColumn
import unnamed.PlayColumnsBinding
import unnamed.PlayFunctions
import unnamed.StoreTheme

class KinoColumnsFragment :
    BaseBindingFragment<PlayColumnsBinding, KinoColumnsViewModel>(),
    ColumnVisitor {

    private val playViewModel by activityViewModels<PlayViewModel>()
    /**
     * Scoped to the activity, so column state is shared with anything else there that asks for
     * this view model, and it outlives this fragment's view.
     */
    override val viewModel by activityViewModels<KinoColumnsViewModel>()

    override fun createBinding(): PlayColumnsBinding = PlayColumnsBinding.inflate(layoutInflater)

    val hasTopBar = true

    override fun bindAdditionalListeners() {
        super.bindAdditionalListeners()
        // This request key must match the listener registered for the place-bet result below.
        placeBetBinding().placeBetButton.setOnClickListener { viewModel.openPlaceBet("KINO_COLUMNS_PLACE_BET_RESULT") }
    }

    private fun bindListeners() {
        // All three views call back into visit(), so a column picked in any of them goes to the
        // same view model method.
        binding.columnsSelectionView.setOnColumnSelectedCallback(this)
        binding.columnsStatisticsView.setOnColumnSelectedCallback(this)
        binding.columnsDepictionRecycler.setOnColumnSelectedCallback(this)

        footerBinding().apply {
            stakeButton.setOnClickListener { viewModel.openStake("KINO_COLUMNS_STAKE_RESULT") }
            consecutiveDrawsButton.setOnClickListener { viewModel.openConsecutiveDraws("KINO_COLUMNS_CONSECUTIVE_DRAWS_RESULT") }
        }
    }

    private fun setupPlayFunctionsCompose() {
        binding.composeView.setContent {
            StoreTheme(useDarkTheme = false) {
                PlayFunctions(
                    kinoColumnsViewModel = viewModel,
                    playViewModel = playViewModel,
                )
            }
        }
    }

    private fun registerFragmentResultListeners() {
        FragmentResults.listen(this, "KINO_COLUMNS_STAKE_RESULT") { _, bundle ->
            viewModel.updateStake(bundle.getIntArray("BUNDLE_EXTRA_MULTIPLIER"))
        }

        FragmentResults.listen(this, "KINO_COLUMNS_CONSECUTIVE_DRAWS_RESULT") { _, bundle ->
            viewModel.updateConsecutiveDraws(bundle.getIntArray("BUNDLE_EXTRA_CONSECUTIVE_DRAWS"))
        }

        FragmentResults.listen(this, "KINO_COLUMNS_PLACE_BET_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")) {
                // The typed getSerializable overload exists from API 33 on
                val options = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
                } else {
                    // If the stored value is not a PlaceBetOptions, the safe cast yields null
                    // rather than throwing.
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
                }
                // The save reports back under its own key, handled by the next listener. Options
                // may be null here.
                viewModel.saveBet("KINO_COLUMNS_SAVE_BET_RESULT", options)
            } else viewModel.onBetResultDismissed()
        }

        FragmentResults.listen(this, "KINO_COLUMNS_SAVE_BET_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_SAVE_BET_RESULT")) {
                // Only a successful save dismisses the bet result. A failed save leaves it as is.
                viewModel.onBetResultDismissed()
            }
        }
    }

    private fun setupViews() {
        setupPlayFunctionsCompose()
        bindListeners()
    }

    /**
     * Statistics and selection views are mutually exclusive. An open drawer shows only the
     * statistics set.
     */
    private fun toggleColumnStatisticsLayout(isSelected: Boolean) {
        viewModel.setToggled(isSelected)
        binding.columnsSelectionView.isVisible = !isSelected
        binding.columnsSelectionTxt.isVisible = !isSelected
        binding.columnsDepictionRecycler.isVisible = !isSelected
        binding.columnsStatisticsView.isVisible = isSelected
        binding.frequenciesTxt.isVisible = isSelected
        binding.overduesTxt.isVisible = isSelected
        binding.columnsStatisticsLabelTxt.isVisible = isSelected
    }

    /**
     * Every view gets the same list so their selections stay consistent.
     */
    private fun updateColumnsSelection(kinoColumns: List<KinoColumn>) {
        binding.columnsSelectionView.setColumnsList(kinoColumns)
        binding.columnsStatisticsView.setColumnsList(kinoColumns)
        binding.columnsDepictionRecycler.setColumnsList(kinoColumns)
    }

    private fun observeViewModels() {
        viewModel.columns.observe(viewLifecycleOwner, ::updateColumnsSelection)

        playViewModel.drawerOpen.observe(viewLifecycleOwner, ::toggleColumnStatisticsLayout)
        playViewModel.parityResults.observe(viewLifecycleOwner, viewModel::updateKinoColumnsStatistics)
    }

    override fun visit(column: KinoColumn) = viewModel.onColumnSelected(column)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before any button in the view can send one of these request
        // keys.
        registerFragmentResultListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModels()
        // Loads start after the observers are attached.
        viewModel.loadKinoColumns()
        playViewModel.loadColumnStatistics()
    }
}
