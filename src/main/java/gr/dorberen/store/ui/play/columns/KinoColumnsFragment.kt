/*
 * Runs the Kino column-picking screen. The selection, statistics and depiction views report picks
 * through visit to an activity-scoped columns view model, and that model's column list is pushed
 * back into all three views. Stake, consecutive-draws and place-bet clicks pass the view model a
 * result key. Replies that arrive under those keys are handled by fragment result listeners, which
 * forward the bundle payloads to the view model. The play view model's drawer state switches
 * between the selection and statistics layouts. Its column results feed statistics into the
 * columns view model.
 */
package gr.dorberen.store.ui.play.columns

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.ui.play.PlayViewModel
import unnamed.BetOptionsFragment
import unnamed.ColumnVisitor
import unnamed.KinoColumn
import unnamed.PlayColumnsBinding
import unnamed.PlayFunctions
import unnamed.StoreTheme

class KinoColumnsFragment :
    BetOptionsFragment<PlayColumnsBinding, KinoColumnsViewModel>(),
    ColumnVisitor {

    /**
     * Both view models are activity-scoped, so they are shared with other fragments of the same
     * activity.
     */
    private val playViewModel by activityViewModels<PlayViewModel>()
    /**
     * The JvmName stops this property's generated getter from clashing with the getViewModel
     * override below.
     */
    @get:JvmName("columnsViewModel")
    private val viewModel by activityViewModels<KinoColumnsViewModel>()

    override fun getViewModel(): KinoColumnsViewModel = viewModel

    override fun createBinding(): PlayColumnsBinding = PlayColumnsBinding.inflate(layoutInflater)

    val hasTopBar = true

    override fun initBetPlacementBinding() {
        super.initBetPlacementBinding()
        // The key must match the place-bet listener in registerFragmentResultListeners, or the
        // answer is never handled.
        bindingBetPlacement.placeBetButton.setOnClickListener { viewModel.onPlaceBetClicked("KINO_COLUMNS_PLACE_BET_RESULT") }
    }

    private fun bindListeners() {
        binding.selectionView.onColumnSelectedCallback = this
        binding.statisticsView.setOnColumnSelectedCallback(this)
        binding.depictionView.onColumnSelectedCallback = this

        bindingBetOptions.apply {
            stakeButton.setOnClickListener { viewModel.onStakeClicked("KINO_COLUMNS_STAKE_RESULT") }
            consecutiveDrawsButton.setOnClickListener { viewModel.onConsecutiveDrawsClicked("KINO_COLUMNS_CONSECUTIVE_DRAWS_RESULT") }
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
        // These listeners are registered once per fragment instance from onCreate. Each key is the
        // same string handed to the view model in the click handlers.
        setFragmentResultListener("KINO_COLUMNS_STAKE_RESULT") { _, bundle ->
            viewModel.updateMultipliers(bundle.getIntArray("BUNDLE_EXTRA_MULTIPLIER"))
        }

        setFragmentResultListener("KINO_COLUMNS_CONSECUTIVE_DRAWS_RESULT") { _, bundle ->
            viewModel.onConsecutiveDrawsResult(bundle.getIntArray("BUNDLE_EXTRA_CONSECUTIVE_DRAWS"))
        }

        // A successful place-bet result passes on the options and the save-bet key. The options
        // are null if the extra is missing or of another type. A false result clears the bet.
        setFragmentResultListener("KINO_COLUMNS_PLACE_BET_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")) {
                // The typed getSerializable overload exists from API 33 on
                val options = if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
                }
                viewModel.onPlaceBetResult("KINO_COLUMNS_SAVE_BET_RESULT", options)
            } else viewModel.clearBet()
        }

        // Only a successful save clears the bet. A false result leaves the current selections in
        // place.
        setFragmentResultListener("KINO_COLUMNS_SAVE_BET_RESULT") { _, bundle ->
            if (bundle.getBoolean("BUNDLE_SAVE_BET_RESULT")) {
                viewModel.clearBet()
            }
        }
    }

    private fun setupViews() {
        setupPlayFunctionsCompose()
        bindListeners()
    }

    /**
     * True, meaning the drawer is open, shows the statistics group and hides the selection and
     * depiction group. The flag is also recorded in the view model.
     */
    private fun toggleColumnStatisticsLayout(isSelected: Boolean) {
        viewModel.setToggled(isSelected)
        binding.selectionView.isVisible = !isSelected
        binding.selectionTitle.isVisible = !isSelected
        binding.depictionView.isVisible = !isSelected
        binding.statisticsView.isVisible = isSelected
        binding.footerTitle.isVisible = isSelected
        binding.dividerView.isVisible = isSelected
        binding.statisticsTitle.isVisible = isSelected
    }

    /**
     * The same list goes to all three views so their selections stay in step.
     */
    private fun updateColumnsSelection(kinoColumns: List<KinoColumn>) {
        binding.selectionView.columnsList = kinoColumns
        binding.statisticsView.setColumnsList(kinoColumns)
        binding.depictionView.columnsList = kinoColumns
    }

    private fun observeViewModels() {
        viewModel.columns.observe(viewLifecycleOwner, ::updateColumnsSelection)

        playViewModel.drawerOpenLive.observe(viewLifecycleOwner, ::toggleColumnStatisticsLayout)
        playViewModel.columnResults.observe(viewLifecycleOwner, viewModel::updateKinoColumnsStatistics)
    }

    /**
     * Picks from all three column views funnel through here, because each view registers this
     * fragment as its callback.
     */
    override fun visit(column: KinoColumn) = viewModel.onColumnSelected(column)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerFragmentResultListeners()
    }

    /**
     * Views and observers are wired before refreshAll and loadColumnStatistics request fresh data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModels()
        viewModel.refreshAll()
        playViewModel.loadColumnStatistics()
    }
}
