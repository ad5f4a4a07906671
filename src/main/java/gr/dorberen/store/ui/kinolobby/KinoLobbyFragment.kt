/*
 * Hosts the Kino lobby screen. It composes a background, a toolbar and a draw header, shows a
 * horizontal winners carousel, and shows the user's bets as a snapping horizontal list, sending
 * user actions to KinoLobbyViewModel. onViewCreated builds the views, attaches the LiveData
 * observers, consumes any deep link and only then calls initDashboard. The carousel runs only
 * between onResume and onPause, and each carouselTick scrolls the banner. Place-bet results come
 * back through a fragment result listener registered in onCreate. A bet being edited is handed to
 * one of three activity-scoped ViewModels according to its coupon type.
 */
package gr.dorberen.store.ui.kinolobby

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.bets.model.BetCategoryType
import gr.dorberen.store.ui.play.columns.KinoColumnsViewModel
import gr.dorberen.store.ui.play.parity.KinoParityViewModel
import gr.dorberen.store.ui.play.selections.KinoSelectionsViewModel
import gr.dorberen.store.ui.wallet.camera.model.TopUpOriginUiType
import unnamed.ActionButtonsBar
import unnamed.BaseFragment
import unnamed.BetListAdapter
import unnamed.DeepLinkAction
import unnamed.GameDrawItem
import unnamed.GameDrawLobbyBackground
import unnamed.GameLogoToolbar
import unnamed.HomeItemAdapter
import unnamed.SpacingItemDecoration
import unnamed.KinoLobbyBinding
import unnamed.KinoLobbyContentBinding
import unnamed.KinoLobbyFragmentArgs
import unnamed.LobbyTextColor
import unnamed.BetItem
import unnamed.R
import unnamed.SnapOnScrollListener
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.ToolbarUiState
import unnamed.buildSlideNavOptions
import unnamed.getNextPosition
import unnamed.navigateToAction
import unnamed.navigateToIdSafely
import unnamed.rememberToolbarLogoUiState
import unnamed.showAlertDialog
import unnamed.smoothScrollToPositionWithOffset

class KinoLobbyFragment :
    BaseFragment<KinoLobbyBinding>() {

    fun shouldShowBottomNav(): Boolean = true

    /**
     * Scoped to this fragment. The three activity-scoped ViewModels below are shared with other
     * screens in the same activity, which is how an edited bet reaches the selection, parity or
     * column screens.
     */
    private val kinoLobbyViewModel: KinoLobbyViewModel by viewModels()

    private val args by navArgs<KinoLobbyFragmentArgs>()

    private val dashboardGeneralViewModel: DashboardGeneralViewModel by activityViewModels()

    private val selectionsViewModel: KinoSelectionsViewModel by activityViewModels()
    private val parityViewModel: KinoParityViewModel by activityViewModels()
    private val columnsViewModel: KinoColumnsViewModel by activityViewModels()

    /**
     * Built lazily on first access in setupViews. Replay clicks pass through
     * handleViewBetBarcodeClick so that the result key is attached, and barcode clicks go straight
     * to onBetClicked.
     */
    private val myBetsAdapter: BetListAdapter by lazy {
        BetListAdapter(
            onEmptyViewClicked = kinoLobbyViewModel::handleBottomNavigationItemClicked,
            onReplayBetClicked = ::handleViewBetBarcodeClick,
            onViewBetBarcodeClicked = kinoLobbyViewModel::onBetClicked
        )
    }

    private val winnersBannerAdapter: HomeItemAdapter by lazy {
        HomeItemAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so the listener is already in place
        // when the place-bet flow started at handleViewBetBarcodeClick returns. The key must match
        // the one passed there.
        setFragmentResultListener("MY_BETS_PLACE_BET_RESULT") { _, bundle ->
            val placeBetResult = bundle.getBoolean("BUNDLE_PLACE_BET_RESULT")
            if (placeBetResult) {
                // On API 33 and above the typed getSerializable is used. Below that, the untyped
                // call is followed by a safe cast, so a missing or differently typed value becomes
                // null.
                val currentClickedBetOptions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER", PlaceBetOptions::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable("BUNDLE_PLACE_BET_LOYALTY_VOUCHER") as? PlaceBetOptions
                }
                // The options may be null, and placeBet receives that null unchanged.
                kinoLobbyViewModel.placeBet(currentClickedBetOptions)
            } else {
                // getBoolean returns false when the key is absent, so a bundle without the flag
                // also ends up in editBet.
                kinoLobbyViewModel.editBet()
            }
        }
    }

    /**
     * Kept so that a new tooltip can replace the previous one and so that it can be dismissed when
     * the view goes away.
     */
    private var tooltip: Tooltip? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed here so the tooltip does not outlive the view it is anchored to.
        tooltip?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with startCarousel in onResume, so carousel ticks, and therefore banner scrolls,
        // happen only while the fragment is resumed.
        kinoLobbyViewModel.stopCarousel()
    }

    override fun onResume() {
        super.onResume()
        kinoLobbyViewModel.startCarousel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters. The observers write into contentLayoutBinding and the adapters, so
        // setupViews must run first, and initDashboard comes last so its results reach observers
        // that are already attached.
        setupViews()
        observeViewModel()
        handleDeepLink()
        kinoLobbyViewModel.initDashboard()
    }

    override fun createBinding(): KinoLobbyBinding =
        KinoLobbyBinding.inflate(layoutInflater)

    fun getToolbarColor(): Int? = R.color.kino_toolbar
    override val statusBarType: ThemeMode get() = ThemeMode.LIGHT

    private lateinit var contentLayoutBinding: KinoLobbyContentBinding
    private fun setupViews() {
        // Binds the content layout against the same root view. This lateinit must be set before
        // any observer, tooltip or padding code reads it.
        contentLayoutBinding = KinoLobbyContentBinding.bind(binding.root)

        binding.run {
            // Draw Background
            backgroundComposeView.apply {
                // Ties the composition to the view lifecycle, so it is disposed when the
                // fragment's view is destroyed rather than the fragment itself.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
                setContent {
                    StoreTheme {
                        GameDrawLobbyBackground(
                            bgResId = R.color.kino_toolbar,
                            textColor = LobbyTextColor
                        )
                    }
                }
            }

            // Toolbar and game draws
            toolbarComposeView.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
                setContent {
                    StoreTheme {
                        Column {
                            GameLogoToolbar(
                                uiState = ToolbarUiState(dashboardGeneralViewModel.getBalanceText(), dashboardGeneralViewModel.getStoreState()),
                                designUiState = rememberToolbarLogoUiState(),
                                onBackClicked = { findNavController().navigateUp() },
                                onBluetoothClicked = { navigateTo(Triple(R.id.walletFragment, null, null)) },
                                onTopUpClicked = {
                                    navigateTo(
                                        Triple(
                                            R.id.topUpFragment,
                                            bundleOf("topUpOriginUiType" to TopUpOriginUiType.KINO_LOBBY),
                                            null
                                        )
                                    )
                                }
                            )

                            // Reads the winnings state value and the three timer messages from the
                            // activity-scoped dashboard ViewModel, with isLobby set to true.
                            GameDrawItem(
                                winningsText = dashboardGeneralViewModel.getKinoWinningsState().value,
                                kinoCountdownText = dashboardGeneralViewModel.getKinoTimerMessage(),
                                powerspinTimerText = dashboardGeneralViewModel.getPowerspinTimerMessage(),
                                fireBlazeTimerText = dashboardGeneralViewModel.getFireblazeTimerMessage(),
                                kinoClick = { navigateTo(Triple(R.id.kinoResultsFragment, null, null)) },
                                winningBetsClick = {
                                    navigateTo(
                                        Triple(
                                            R.id.betsFragment,
                                            bundleOf("selectedBetCategoryType" to BetCategoryType.Winning),
                                            buildSlideNavOptions()
                                        )
                                    )
                                },
                                isLobby = true
                            )
                        }
                    }
                }
            }

            // Winners Banner RecyclerView
            contentLayoutBinding.winnersBannerRecycler.run {
                // The same spacing is applied as the start margin of every item and of the first
                // item.
                val winnersBannerOffset = resources.getDimensionPixelSize(R.dimen.winners_banner_spacing)
                addItemDecoration(SpacingItemDecoration(itemMarginStart = winnersBannerOffset, firstItemMarginStart = winnersBannerOffset))
                adapter = winnersBannerAdapter
            }

            contentLayoutBinding.myBetsHeader.setOnClickListener { kinoLobbyViewModel.onRefreshMyBetsClicked() }

            // My Bets RecyclerView
            contentLayoutBinding.myBetsRecycler.run {
                // With saving disabled, the list does not restore its own saved state when the
                // view is recreated.
                isSaveEnabled = false
                adapter = myBetsAdapter

                // The snap helper settles the list on one item per fling. The scroll listener
                // receives the helper and uses selectBetNumbers as its callback, which feeds
                // selectedBetNumbers and through it the date text.
                val pageSelectedListener = PagerSnapHelper()

                addOnScrollListener(
                    SnapOnScrollListener(
                        pageSelectedListener,
                        0,
                        kinoLobbyViewModel::selectBetNumbers
                    )
                )
                pageSelectedListener.attachToRecyclerView(this)
                // Tells the RecyclerView that changes in adapter content do not change its own
                // size.
                setHasFixedSize(true)
            }

            // Action Button Bar
            contentLayoutBinding.run {
                // The action bar is driven directly by kinoLobbyViewModel.
                bottomNavigationComposeView.setContent {
                    StoreTheme {
                        ActionButtonsBar(kinoLobbyViewModel)
                    }
                }
            }

            // Keep the my bets list above the bottom navigation bar
            root.doOnLayout {
                contentLayoutBinding.myBetsRecycler.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    setMargins(
                        leftMargin,
                        topMargin,
                        rightMargin,
                        contentLayoutBinding.bottomNavigationComposeView.height
                    )
                }
            }
        }
    }

    private fun setDateText(date: String) {
        contentLayoutBinding.myBetsDateTxt.text = date
    }

    /**
     * isEmpty comes from loadingState. true removes all padding, turns off overscroll and hides
     * the date. false adds only an end padding taken from a dimension and shows the date again.
     */
    private fun updateMyBetsPadding(isEmpty: Boolean) {
        contentLayoutBinding.run {
            if (isEmpty) {
                myBetsRecycler.setPadding(0, 0, 0, 0)
                myBetsRecycler.overScrollMode = View.OVER_SCROLL_NEVER
                myBetsDateTxt.visibility = View.GONE
            } else {
                val padding = resources.getDimensionPixelSize(R.dimen.my_bets_end_padding)
                myBetsRecycler.setPadding(0, 0, padding, 0)
                myBetsRecycler.overScrollMode = View.OVER_SCROLL_ALWAYS
                myBetsDateTxt.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The triple holds the destination id, optional arguments and optional NavOptions, each passed
     * straight to navigateToIdSafely.
     */
    private fun navigateTo(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToIdSafely(
            destinationResId = navigationTriple.first,
            args = navigationTriple.second,
            navOptions = navigationTriple.third
        )
    }

    private fun scrollWinnersBanner() {
        contentLayoutBinding.run {
            val layoutManager = (winnersBannerRecycler.layoutManager as LinearLayoutManager)
            // The next target is worked out from the last visible item, not the first, and
            // getNextPosition on the adapter chooses it.
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            val position = winnersBannerAdapter.getNextPosition(lastVisibleItemPosition)
            // When the next position is 0 the list jumps there at once, instead of animating back
            // across every item. Any other position is reached with a smooth scroll.
            if (position == 0) {
                winnersBannerRecycler.scrollToPosition(position)
            } else {
                winnersBannerRecycler.smoothScrollToPositionWithOffset(position)
            }
        }
    }

    private fun handleViewBetBarcodeClick(item: BetItem) {
        // Passes the result key that the listener in onCreate waits on, so the outcome of the
        // replayed bet returns to this fragment.
        kinoLobbyViewModel.handleReplayBetClick(result = "MY_BETS_PLACE_BET_RESULT", item = item)
    }

    /**
     * Takes a Unit parameter so it can be used directly as the observer. The tooltip appears only
     * while this lobby is the current destination and the fragment still has a context.
     */
    private fun showNewBetTooltip(unit: Unit) {
        if (findNavController().currentDestination?.id == R.id.kinoLobbyFragment) {
            context?.let { context ->
                showBetTooltip(
                    context,
                    contentLayoutBinding.bottomNavigationComposeView,
                    getString(R.string.kino_new_bet_tooltip),
                    R.drawable.ic_new_bet_tooltip
                )
            }
        }
    }

    private fun showBetTooltip(context: Context, target: View, text: String, lottie: Int?) {
        // Waits for layout so that the winners banner width, used as the tooltip's maximum width,
        // has been measured.
        binding.root.doOnLayout {
            val tooltipMaxWidth = contentLayoutBinding.winnersBannerRecycler.width
            // Any earlier tooltip is dismissed before the new one replaces it, so at most one
            // stays referenced.
            tooltip?.dismiss()
            tooltip = Tooltip(
                context = context,
                tooltipMaxWidth = tooltipMaxWidth,
                tooltipHeight = ViewGroup.LayoutParams.WRAP_CONTENT,
                anchorView = target,
                backgroundColor = R.color.tooltip_background,
                titleDrawable = lottie,
                textColor = R.color.tooltip_text,
                descriptionText = text
            )
            tooltip?.takeIf { !it.isShowing }?.show()
        }
    }

    private fun showDialog(navigationPair: Pair<Int, Bundle?>) {
        // Navigates with the parent fragment's NavController. If there is no parent fragment, the
        // safe calls make this do nothing.
        parentFragment?.findNavController()?.navigateToIdSafely(
            destinationResId = navigationPair.first,
            args = navigationPair.second
        )
    }


    private fun observeViewModel() {
        kinoLobbyViewModel.run {
            messageEvents.observe(viewLifecycleOwner, ::showDialog)
            errorMessageResId.observe(viewLifecycleOwner) { showAlertDialog(it) }
            winners.observe(viewLifecycleOwner) { winnersBannerAdapter.submitList(it) }
            myBets.observe(viewLifecycleOwner) { myBetsAdapter.submitList(it) }
            // The boolean loading state is read as the isEmpty flag for the bets list padding.
            loadingState.observe(viewLifecycleOwner) { updateMyBetsPadding(it) }
            newBetTooltipEvents.observe(viewLifecycleOwner, ::showNewBetTooltip)
            selectedBetNumbers.observe(viewLifecycleOwner) { setDateText(it) }
            carouselTick.observe(viewLifecycleOwner) { scrollWinnersBanner() }
            navigationEvents.observe(viewLifecycleOwner) { findNavController().navigateToAction(it) }
            // Routes the bet by coupon type: NORMAL to selections, SIDEBETS_PARITY to parity and
            // SIDEBETS_COLUMNS to columns. No other case is handled here.
            editingBet.observe(viewLifecycleOwner) { bet ->
                when (bet.kinoCouponType) {
                    KinoCouponType.NORMAL -> selectionsViewModel.setBet(bet)
                    KinoCouponType.SIDEBETS_PARITY -> parityViewModel.setBet(bet)
                    KinoCouponType.SIDEBETS_COLUMNS -> columnsViewModel.setBet(bet)
                }
            }
        }
    }

    private fun handleDeepLink() {
        // Navigation stores the launching intent in the fragment arguments under this key when the
        // screen is opened from a deep link.
        val deeplinkIntent = arguments?.get(NavController.KEY_DEEP_LINK_INTENT) as? Intent
        if (deeplinkIntent?.data != null) {
            kinoLobbyViewModel.onDeepLink(DeepLinkAction())
            // Clearing the data stops the same link from being handled again when the view is
            // recreated, because the arguments, and with them this intent, are kept.
            deeplinkIntent.data = null
        }
    }

}
