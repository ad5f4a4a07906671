/*
 * Runs the Kino number-selection screen. It wires the number board, the systems board, the bonus
 * and C2W switches, a statistics panel and the bet buttons to two activity-scoped view models, and
 * redraws those views from their LiveData. Clicks go to the view models, and the view models hand
 * back state through observers. Results from child screens come back through fragment result keys
 * registered in onCreate. In onViewCreated the views are set up first, then the observers, and
 * only then are refresh and the statistics load started. The statistics panel is a ViewStub that
 * is inflated the first time a dialog event arrives, and onDestroyView collapses the panel and
 * drops the view references.
 */
package gr.dorberen.store.ui.play.selections

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.ui.play.PlayViewModel
import unnamed.BasePlayFragment
import unnamed.FragmentKinoSelectionsBinding
import unnamed.KinoC2wInfo
import unnamed.KinoNumberClickCallback
import unnamed.GameCell
import unnamed.KinoPaytableItem
import unnamed.PaytableViewState
import unnamed.SelectionsPlayFunctionsContent
import unnamed.RandomSelectionsContent
import unnamed.LayoutKinoStatisticsSelectionsBinding
import unnamed.OnSystemSelectedCallback
import unnamed.R
import unnamed.StatisticsType
import unnamed.StoreTheme
import unnamed.SystemsBoardItem
import unnamed.KinoBonusState
import unnamed.contentHorizontalPadding
import unnamed.contentVerticalPadding

/**
 * Number taps and system picks arrive through the two callback interfaces and are forwarded
 * unchanged to kinoViewModel.
 */
class KinoSelectionsFragment : BasePlayFragment<FragmentKinoSelectionsBinding, KinoSelectionsViewModel>(),
    KinoNumberClickCallback,
    OnSystemSelectedCallback {

    /**
     * Both view models are activity-scoped, so they are shared with other fragments and outlive
     * this view; that is why onDestroyView resets the grid selection.
     */
    private val playViewModel: PlayViewModel by activityViewModels()

    private val kinoViewModel: KinoSelectionsViewModel by activityViewModels()

    override fun getViewModel(): KinoSelectionsViewModel = kinoViewModel

    /**
     * Stays null until the statistics stub inflates, and showStatisticsSelections uses it as the
     * "already inflated" flag; it is cleared again in onDestroyView.
     */
    private var inflatedStatisticsView: View? = null
    private var statisticsBinding: LayoutKinoStatisticsSelectionsBinding? = null

    /**
     * Needs binding and bindingBetOptions from the base class to exist already, so it is only
     * called from onViewCreated.
     */
    private fun setupViews() {
        setupPlayFunctionsCompose()
        setupSystemCallback()
        setupHideAndInflate()
        setupKinoBonusViews()
        setupKinoC2WViews()

        binding.statisticsKinoView.clickCallback = this
        // The potential-winnings view only displays the paytable and takes no input.
        binding.potentialWinningsComposeView.isEnabled = false
        bindingBetOptions.stakeButton.setOnClickListener {
            // Each request key must match a key registered in registerResultListeners, or the
            // child screen's result has no listener.
            kinoViewModel.onStakeClicked("KINO_SELECTIONS_STAKE_RESULT")
        }
        bindingBetOptions.consecutiveDrawsButton.setOnClickListener {
            kinoViewModel.onConsecutiveDrawsClicked("KINO_SELECTIONS_CONSECUTIVE_DRAWS_RESULT")
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupKinoC2WViews() {
        // The first matching state wins: the negated attribute matches unchecked and picks the
        // unchecked track colour, and the checked state picks the C2W colour.
        val colorStates = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.switch_track_unchecked),
                ContextCompat.getColor(requireContext(), R.color.kino_c2w_track_checked)
            )
        )

        bindingBetOptions.apply {
            kinoC2wImg.visibility = View.VISIBLE
            kinoC2wView.visibility = View.VISIBLE

            kinoC2wNewTxt.visibility = View.VISIBLE
            kinoC2wInfoImg.visibility = View.VISIBLE
            kinoC2wSwitch.visibility = View.VISIBLE

            kinoC2wImg.isSelected = false
            kinoC2wView.isSelected = false

            kinoC2wSwitch.trackDrawable.setTintList(colorStates)
            // Dragging the switch is ignored; only clicks toggle it
            kinoC2wSwitch.setOnTouchListener { _, event -> event.actionMasked == MotionEvent.ACTION_MOVE }
            // The info panel's own close action flips the same visibility as the info icon below,
            // so either control can hide it.
            kinoC2wComposeView.setContent {
                StoreTheme {
                    KinoC2wInfo(
                        {
                            kinoC2wComposeView.visibility =
                                if (kinoC2wComposeView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        },
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = contentHorizontalPadding, vertical = contentVerticalPadding),
                    )
                }
            }

            kinoC2wInfoImg.setOnClickListener {
                kinoC2wComposeView.visibility =
                    if (kinoC2wComposeView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

            // The switch and the image both only notify the view model; the checked and selected
            // state shown is then reapplied by toggleC2wBonus from the kinoC2W observer.
            kinoC2wSwitch.setOnClickListener {
                kinoViewModel.onC2wToggled()
            }
            kinoC2wImg.setOnClickListener {
                kinoViewModel.onC2wToggled()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupKinoBonusViews() {
        // Same track colouring as C2W, with the bonus colour for the checked state.
        val colorStates = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.switch_track_unchecked),
                ContextCompat.getColor(requireContext(), R.color.kino_bonus_track_checked)

            )
        )

        bindingBetOptions.apply {
            kinoBonusImg.visibility = View.VISIBLE
            kinoBonusView.visibility = View.VISIBLE
            kinoBonusSwitch.visibility = View.VISIBLE

            kinoBonusImg.isSelected = false
            kinoBonusView.isSelected = false

            kinoBonusSwitch.trackDrawable.setTintList(colorStates)
            // Dragging the switch is ignored; only clicks toggle it
            kinoBonusSwitch.setOnTouchListener { _, event -> event.actionMasked == MotionEvent.ACTION_MOVE }

            // As with C2W, the displayed state comes back through the kinoBonus observer in
            // toggleKinoBonus.
            kinoBonusSwitch.setOnClickListener {
                kinoViewModel.onBonusToggled()
            }
            kinoBonusImg.setOnClickListener {
                kinoViewModel.onBonusToggled()
            }
        }
    }

    private fun setupPlayFunctionsCompose() {
        val viewBinding = binding
        // These Compose contents receive the view models themselves and read their state directly,
        // not through the observers below.
        viewBinding.composeMultiplayer.setContent {
            StoreTheme {
                SelectionsPlayFunctionsContent(kinoViewModel, playViewModel)
            }
        }
        viewBinding.randomSelectionsComposeView.setContent {
            StoreTheme {
                RandomSelectionsContent(kinoViewModel)
            }
        }
    }

    private fun setupSystemCallback() {
        binding.systemAreaView.onSystemSelectedCallback = this
    }

    private fun setupHideAndInflate() {
        val viewBinding = binding
        // Hiding collapses the Kino panel in the shared model and also hides the random-selections
        // view that showRandomSelections may have shown.
        viewBinding.selectionHideView.setOnClickListener {
            playViewModel.collapseKino()
            viewBinding.randomSelectionsComposeView.visibility = View.GONE
        }
        // Runs during statisticsSelectionsStub.inflate(). The view is stored first because
        // setupStatisticsButtons reads it through statisticsBindingOrNull, and the expanded toggle
        // here is what opens the panel on the first request.
        viewBinding.statisticsSelectionsStub.setOnInflateListener { _, inflated ->
            inflatedStatisticsView = inflated
            setupStatisticsButtons()
            playViewModel.toggleKinoExpanded()
        }
    }

    private fun setupStatisticsButtons() {
        // Returns without doing anything if the stub has not been inflated yet.
        val bindingStats = statisticsBindingOrNull ?: return

        // Frequency starts out marked as the selected sort until sortMode says otherwise.
        bindingStats.frequenciesCheckImg.visibility = View.VISIBLE
        bindingStats.frequenciesTxt.isSelected = true

        bindingStats.frequenciesView.setOnClickListener { playViewModel.sortByFrequency() }
        bindingStats.overduesView.setOnClickListener { playViewModel.sortByOverdue() }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop at onDestroyView and get the latest
     * values again when the view is recreated.
     */
    private fun observeViewModels() {
        kinoViewModel.numberSelections.observe(viewLifecycleOwner, ::showKinoBoard)
        kinoViewModel.systemSelections.observe(viewLifecycleOwner, ::showSystemsBoard)
        kinoViewModel.quickPickState.observe(viewLifecycleOwner, ::toggleSystemsBoard)
        kinoViewModel.potentialWinnings.observe(viewLifecycleOwner, ::potentialWinnings)
        kinoViewModel.kinoBonus.observe(viewLifecycleOwner, ::toggleKinoBonus)
        kinoViewModel.kinoC2W.observe(viewLifecycleOwner, ::toggleC2wBonus)
        kinoViewModel.dialogEvent.observe(viewLifecycleOwner, ::showStatisticsSelections)

        kinoViewModel.confirmPlay.observe(viewLifecycleOwner, ::showRandomSelections)
        // Draw results from the play model are passed straight into the Kino model, which builds
        // the statistics from them.
        playViewModel.kinoResults.observe(viewLifecycleOwner, kinoViewModel::updateKinoStatistics)
        playViewModel.kinoExpanded.observe(viewLifecycleOwner, ::toggleStatisticsViews)
        playViewModel.drawerOpenLive.observe(viewLifecycleOwner, ::toggleStatisticsSelectionViews)
        playViewModel.sortMode.observe(viewLifecycleOwner, ::updateStatisticsSelectionType)

    }

    /**
     * Each dialog event toggles the expanded state once: the first one inflates the stub, whose
     * inflate listener does the toggle, and later ones toggle directly.
     */
    private fun showStatisticsSelections(unit: Unit) {
        if (inflatedStatisticsView == null) {
            binding.statisticsSelectionsStub.inflate()
            return
        }
        playViewModel.toggleKinoExpanded()
    }

    /**
     * selectionHideView is also driven by toggleStatisticsSelectionViews, so whichever of the two
     * observers fires last decides its visibility.
     */
    private fun showRandomSelections(show: Boolean) {
        val viewBinding = binding
        viewBinding.randomSelectionsComposeView.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.selectionHideView.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun toggleStatisticsSelectionViews(show: Boolean) {
        val viewBinding = binding
        inflatedStatisticsView?.visibility = if (show) View.VISIBLE else View.GONE
        viewBinding.selectionHideView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Example: OVERDUE selects the overdues label, leaves frequencies unselected and makes the
     * frequencies check INVISIBLE. A type that is neither FREQUENCY nor OVERDUE leaves both labels
     * unselected and both checks visible. The stats part is skipped if the stub is not inflated,
     * but the drawer is still marked open.
     */
    private fun updateStatisticsSelectionType(type: StatisticsType) {
        binding.statisticsKinoView.selectStatisticsType(type)

        statisticsBindingOrNull?.let { stats ->
            stats.frequenciesTxt.isSelected = type == StatisticsType.FREQUENCY
            stats.overduesTxt.isSelected = type == StatisticsType.OVERDUE

            stats.frequenciesCheckImg.visibility = if (type == StatisticsType.OVERDUE) View.INVISIBLE else View.VISIBLE
            stats.overduesCheckImg.visibility = if (type == StatisticsType.FREQUENCY) View.INVISIBLE else View.VISIBLE
        }
        playViewModel.updateDrawerOpen(true)
    }

    private fun showKinoBoard(numbers: List<GameCell>) {
        binding.statisticsKinoView.numbers = numbers
    }

    private fun showSystemsBoard(systems: List<SystemsBoardItem>) {
        binding.systemAreaView.systems = systems
    }

    /**
     * A disabled state dims the switch, the image and the row to half opacity. The row gets alpha
     * and selection only, never isEnabled.
     */
    private fun toggleKinoBonus(kinoBonus: KinoBonusState){
        bindingBetOptions.apply {
            val alphaValue = if (kinoBonus.isEnabled) 1f else 0.5f
            kinoBonusSwitch.alpha = alphaValue
            kinoBonusSwitch.isChecked = kinoBonus.isSelected
            kinoBonusSwitch.isEnabled = kinoBonus.isEnabled

            kinoBonusImg.alpha = alphaValue
            kinoBonusImg.isSelected = kinoBonus.isSelected
            kinoBonusImg.isEnabled = kinoBonus.isEnabled

            kinoBonusView.alpha = alphaValue
            kinoBonusView.isSelected = kinoBonus.isSelected
        }
    }

    /**
     * C2W reuses KinoBonusState and applies the same rules as toggleKinoBonus to its own views.
     */
    private fun toggleC2wBonus(kinoBonus: KinoBonusState){
        bindingBetOptions.apply {
            val alphaValue = if (kinoBonus.isEnabled) 1f else 0.5f
            kinoC2wSwitch.alpha = alphaValue
            kinoC2wSwitch.isChecked = kinoBonus.isSelected
            kinoC2wSwitch.isEnabled = kinoBonus.isEnabled

            kinoC2wImg.alpha = alphaValue
            kinoC2wImg.isSelected = kinoBonus.isSelected
            kinoC2wImg.isEnabled = kinoBonus.isEnabled

            kinoC2wView.alpha = alphaValue
            kinoC2wView.isSelected = kinoBonus.isSelected
        }
    }

    private fun toggleSystemsBoard(isVisible: Boolean) {
        binding.systemAreaView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The expanded flag is passed both to kinoViewModel.setBonusToggled and to the board's
     * statistics display.
     */
    private fun toggleStatisticsViews(isSelected: Boolean) {
        val viewBinding = binding

        kinoViewModel.setBonusToggled(isSelected)

        viewBinding.statisticsKinoView.setStatisticsShown(isSelected)
    }

    private fun potentialWinnings(content: PaytableViewState) {
        // Each emission calls setContent again, replacing the previous composition's content with
        // the new paytable state.
        binding.potentialWinningsComposeView.setContent {
            StoreTheme {
                KinoPaytableItem(
                    content,
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = contentHorizontalPadding)
                        .background(StoreTheme.colors.background),
                )
            }
        }
    }

    // Binds the inflated statistics stub on demand
    private val statisticsBindingOrNull: LayoutKinoStatisticsSelectionsBinding?
        get() = statisticsBinding ?: inflatedStatisticsView?.let { LayoutKinoStatisticsSelectionsBinding.bind(it) }

    override fun shouldShowBottomBar(): Boolean {
        return true
    }

    override fun createBinding(): FragmentKinoSelectionsBinding {
        // Inflated with the fragment's layoutInflater and no parent; attaching it is left to the
        // base class.
        return FragmentKinoSelectionsBinding.inflate(layoutInflater)
    }

    override fun onNumberSelected(numberSelection: GameCell) {
        kinoViewModel.onNumberSelected(numberSelection)
    }

    override fun initBetPlacementBinding() {
        super.initBetPlacementBinding()
        // Set up after the base class setup so this Kino-specific click listener is added on top
        // of it.
        bindingBetPlacement.placeBetButton.setOnClickListener {
            kinoViewModel.onPlaceBetClicked("KINO_SELECTIONS_PLACE_BET_RESULT")
        }
    }
    override fun onSystemSelected(systemSelection: SystemsBoardItem) {
        kinoViewModel.onSystemSelected(systemSelection)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so the listeners exist before any
        // child result comes back and are not registered twice when the view is recreated.
        registerResultListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModels()
        kinoViewModel.refreshAll()
        playViewModel.loadKinoStatistics()
    }
    /**
     * Stake results update the multipliers only when the int array is present, while a null
     * consecutive-draws array is still forwarded. A successful bet starts the save step under the
     * save key, and only a successful save, or a failed bet, clears the bet.
     */
    private fun registerResultListeners() {
        setFragmentResultListener("KINO_SELECTIONS_STAKE_RESULT") { _, bundle ->
            bundle.getIntArray("BUNDLE_EXTRA_MULTIPLIER")?.let(kinoViewModel::updateMultipliers)
        }

        setFragmentResultListener("KINO_SELECTIONS_CONSECUTIVE_DRAWS_RESULT") { _, bundle ->
            kinoViewModel.onConsecutiveDrawsResult(bundle.getIntArray("BUNDLE_EXTRA_CONSECUTIVE_DRAWS"))
        }
        setFragmentResultListener("KINO_SELECTIONS_PLACE_BET_RESULT"){ _, bundle->
            if (bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")){
                // From API 33 the typed getSerializable is used. Older versions cast with as?, so
                // a missing or wrongly typed voucher becomes null instead of throwing.
                val voucher = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
                }
                kinoViewModel.onPlaceBetResult("KINO_SELECTIONS_SAVE_BET_RESULT",voucher)

            }
            else{
                kinoViewModel.clearBet()
            }
        }
        setFragmentResultListener("KINO_SELECTIONS_SAVE_BET_RESULT"){_, bundle ->
            if (bundle.getBoolean("BUNDLE_SAVE_BET_RESULT"))
                kinoViewModel.clearBet()
        }
    }
    override fun onDestroyView() {
        // Collapsing comes before the references are cleared, and super runs last so the base
        // class can still use its bindings while the Kino state is reset.
        playViewModel.collapseKino()
        inflatedStatisticsView = null
        statisticsBinding = null
        kinoViewModel.resetGridSelection()
        super.onDestroyView()
    }
}
