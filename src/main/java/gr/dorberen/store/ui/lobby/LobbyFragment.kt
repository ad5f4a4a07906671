/*
 * Runs the lobby screen by binding an inner content layout onto the base layout, attaching
 * adapters to four RecyclerViews and filling several Compose views. The screen draws on three view
 * models: a lobby model scoped to this fragment, an inbox model shared across the dashboard
 * navigation graph, and a dashboard model shared with the activity. Data flows one way: each view
 * model exposes LiveData streams, and bindObservers sends every emission to a navigation, browser,
 * dialog or list-update method here, while adapter clicks go straight back to the view models.
 * Call order matters: onCreate registers back handling and fragment result listeners once per
 * instance, onViewCreated builds views before observing and only then starts loading, and onResume
 * and onPause start and stop the carousel timers.
 */
package gr.dorberen.store.ui.lobby

import androidx.recyclerview.widget.PagerSnapHelper
import android.Manifest
import android.graphics.Outline
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import gr.dorberen.store.R
import gr.dorberen.store.domain.inbox.richinbox.entity.RichInboxDeeplinks
import gr.dorberen.store.ui.DashboardGeneralViewModel
import gr.dorberen.store.ui.inbox.InboxViewModel
import unnamed.BaseBindingFragment
import unnamed.ContentLobbyBinding
import unnamed.GameMenuItem
import unnamed.GameLobbyItem
import unnamed.GamesAdapter
import unnamed.GamesMenuAdapter
import unnamed.LobbyBinding
import unnamed.MatchLobbyItem
import unnamed.MatchListAdapter
import unnamed.PromotionAdapter
import unnamed.SpacingItemDecoration
import unnamed.StoreTheme
import unnamed.ThemeMode
import unnamed.PushManager
import unnamed.NewsDialogUiModel
import unnamed.applyLayoutAnimation
import unnamed.buildDefaultNavOptions
import unnamed.fadeIn
import unnamed.fadeOut
import unnamed.getNextPosition
import unnamed.openUrlInBrowserFromContext
import unnamed.requestPermissions
import unnamed.navigateToAction
import unnamed.navigateToId
import unnamed.navigateToUri
import unnamed.showBinaryDialog
import unnamed.smoothScrollToPositionWithOffset
import unnamed.getStatusBarHeight

/**
 * Two bindings are in play: getBinding() from the base class returns the outer LobbyBinding, and
 * the nullable binding field holds a ContentLobbyBinding over the same root view, set in
 * setupViews and cleared in onDestroyView.
 */
class LobbyFragment : BaseBindingFragment<LobbyBinding>() {

    companion object {
        /**
         * Requested from onViewCreated, so the request runs again each time the view is recreated;
         * no permission result is handled in this class.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
        )
    }

    val shouldHandleBack: Boolean
        get() = true

    override fun createBinding(): LobbyBinding = LobbyBinding.inflate(layoutInflater)

    fun getToolbarTitleRes(): Int? = R.color.white

    override fun getStatusBarType(): ThemeMode = ThemeMode.LIGHT

    /**
     * Non-null only while a view exists, so callbacks that can arrive after onDestroyView reach
     * views through safe calls or return early.
     */
    private var binding: ContentLobbyBinding? = null
    internal val lobbyViewModel: LobbyViewModel by viewModels()
    /**
     * Scoped to the dashboard_graph back stack entry, so destinations in that graph share one
     * instance; it is resolved on first access and uses this fragment's default factory.
     */
    private val inboxViewModel: InboxViewModel by navGraphViewModels(R.id.dashboard_graph) {
        defaultViewModelProviderFactory
    }
    internal val dashboardViewModel: DashboardGeneralViewModel by activityViewModels()

    /**
     * These adapters are created lazily on first use and belong to the fragment instance, not the
     * view, so the same adapter is reused when the view is recreated.
     */
    private val gamesAdapter by lazy { GamesAdapter(lobbyViewModel::onGameClicked) }
    private val promotionsAdapter by lazy { PromotionAdapter(inboxViewModel::handlePromotionClicked) }
    private val matchesAdapter by lazy { MatchListAdapter(lobbyViewModel::onMatchClicked) }
    private val gamesMenuAdapter by lazy { GamesMenuAdapter(lobbyViewModel::onGameMenuItemClicked) }

    /**
     * Enabled when created; closeApplication disables it so the back press that finishes the
     * activity is not intercepted again.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // An open games menu is closed first
            if (lobbyViewModel.gamesMenuVisible.value == true) {
                lobbyViewModel.closeGamesMenu()
                return
            }
            lobbyViewModel.onBackPressed()
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so all of them are removed with the view and
     * added again on recreation without duplicates.
     */
    private fun bindObservers() {

        with(lobbyViewModel) {

            // Null actions are ignored; a non-null action is handed to the inbox model's deeplink
            // handling.
            inAppActionLiveData.observe(viewLifecycleOwner) { action -> action?.let(inboxViewModel::handleIntentDeeplink) }
            inAppMessageLiveData.observe(viewLifecycleOwner, lobbyViewModel::showInAppMessage)
            // navigateUI has two overloads, and Kotlin picks one from each LiveData's element
            // type: NavDirections or a destination Triple.
            navigationEvents.observe(viewLifecycleOwner, ::navigateUI)
            pairedNavigationEvents.observe(viewLifecycleOwner, ::navigateUI)
            sectionEvents.observe(viewLifecycleOwner, ::deeplinkUI)
            stringEvents.observe(viewLifecycleOwner, ::navigateBrowserUI)
            intEvents.observe(viewLifecycleOwner, ::navigateBrowserResUI)
            deeplinkEvents.observe(viewLifecycleOwner, ::navigateAfterDeeplink)

            gameStatuses.observe(viewLifecycleOwner, ::updatePromotionBanners)
            lobbyGames.observe(viewLifecycleOwner, ::updateGames)
            gameMenuItems.observe(viewLifecycleOwner, ::updateGamesMenu)
            gamesMenuVisible.observe(viewLifecycleOwner, ::showGamesMenuUI)
            matchTimings.observe(viewLifecycleOwner, ::updateMatches)
            promotionsCarouselTick.observe(viewLifecycleOwner, ::updatePromotionsCarousel)
            matchesCarouselTick.observe(viewLifecycleOwner, ::updateMatchesCarousel)
            showExitHint.observe(viewLifecycleOwner, ::signalOnBackPressedOnce)
            exitApp.observe(viewLifecycleOwner, ::closeApplication)

            topNewsItemEvent.observe(viewLifecycleOwner, ::showNews)
            newLoyaltySchemePrompt.observe(viewLifecycleOwner, ::showLoyaltyNewPrompt)
            adIdPrompt.observe(viewLifecycleOwner, ::showAdIdDialog)
            communicationPrefsPrompt.observe(viewLifecycleOwner, ::showCommunicationPrefsPrompt)
            // Lobby readiness is forwarded to the activity-scoped dashboard model, so other
            // screens observing it can react.
            lobbyReady.observe(viewLifecycleOwner, dashboardViewModel::handleOpenApp)
        }

        with(dashboardViewModel) {
            getNavigationRoute().observe(viewLifecycleOwner, ::navigateUpWithResult)
            // All three game timer streams feed the same handler, which receives each game's
            // message as it arrives.
            getKinoTimerMessage().observe(viewLifecycleOwner, lobbyViewModel::updateGameTimes)
            getPowerspinTimerMessage().observe(viewLifecycleOwner, lobbyViewModel::updateGameTimes)
            getFireblazeTimerMessage().observe(viewLifecycleOwner, lobbyViewModel::updateGameTimes)
            getStore().observe(viewLifecycleOwner, lobbyViewModel::preloadScratchGames)
            getNavigationEvent().observe(viewLifecycleOwner, ::showDialog)
        }

        with(inboxViewModel) {
            getNavigationEvents().observe(viewLifecycleOwner, ::navigateUI)
            getNavDirections().observe(viewLifecycleOwner, ::navigateUI)
            getDeeplinkPaths().observe(viewLifecycleOwner, ::navigateAfterDeeplink)
            getUnreadCount().observe(viewLifecycleOwner, ::navigateBrowserRes)
            getGameIds().observe(viewLifecycleOwner, ::navigateToPastDraws)
            getUrlEvents().observe(viewLifecycleOwner, ::navigateBrowserUI)
            getRefreshEvents().observe(viewLifecycleOwner, ::navigateWebViewDialogUI)
            // Both this stream and the dashboard's navigation event route through showDialog,
            // which navigates with the parent fragment's controller rather than this fragment's.
            getStartEvents().observe(viewLifecycleOwner, ::showDialog)
            getStreamEvents().observe(viewLifecycleOwner, ::showOlVideo)
        }
    }

    /**
     * The lazy adapters outlive the view, so they are detached from every RecyclerView before the
     * content binding is dropped; clearing them after setting binding to null would be impossible
     * because the views are only reachable through it.
     */
    override fun onDestroyView() {
        binding?.let { binding ->
            binding.gamesMenu.adapter = null
            binding.gamesList.adapter = null
            binding.promotionBannerRecycler.adapter = null
            binding.matchesRecycler.adapter = null
        }
        binding = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered against the fragment's lifecycle, not the view's, so it is added once per
        // instance and only receives back presses while the fragment is at least started.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
        // Registered in onCreate so results sent while the view is being rebuilt are still
        // delivered once the fragment is started.
        setupFragmentResultListeners()
    }

    override fun onPause() {
        super.onPause()
        // Stopping the timers while paused keeps carousel ticks from scrolling lists that are off
        // screen.
        lobbyViewModel.stopCarouselTimers()
    }

    override fun onResume() {
        super.onResume()
        lobbyViewModel.startCarouselTimers()
    }

    /**
     * Views are set up before observers attach, so the first emissions find the adapters in place;
     * lobby and inbox loading begin only after both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindObservers()
        // The activity's launch intent is passed to the inbox model, which is observed from the
        // previous step onward.
        handleIntentDeeplink()
        lobbyViewModel.initLobby()
        inboxViewModel.getInbox(true)
        requestPermissions(REQUIRED_PERMISSIONS)
    }

    private fun handleIntentDeeplink() {
        activity?.let { inboxViewModel.handleIntent(it.intent) }
    }

    private fun setupViews() {

        // Binds to the outer binding's root, so both bindings refer to one view tree.
        binding = ContentLobbyBinding.bind(getBinding().root)

        getView()?.let { fragmentView ->
            val topPadding = resources.getStatusBarHeight()

            fragmentView.updatePadding(
                top = topPadding
            )
        }

        val mainBinding = getBinding()

        mainBinding.header.headerComposeView.setContent {
            StoreTheme {
                CustomToolbar(
                    toolbarViewModel = dashboardViewModel
                )
            }
        }

        // doOnLayout runs once, after the header has a measured height, so the loyalty view can be
        // padded by that height and the rounded outline has a real size to clip.
        mainBinding.header.headerComposeView.doOnLayout { headerCompose ->
            binding?.loyaltyComposeView?.setPadding(0, headerCompose.height, 0, 0)
            mainBinding.header.headerComposeView.outlineProvider = createHeaderOutlineProvider()
            mainBinding.header.headerComposeView.clipToOutline = true
        }

        binding?.helpButton?.setOnClickListener {
            lobbyViewModel.closeGamesMenu()
        }

        // Animations are off and a PagerSnapHelper snaps to one banner per swipe, which matches
        // the page-by-page stepping in updatePromotionsCarousel.
        binding?.promotionBannerRecycler?.apply {
            adapter = promotionsAdapter
            itemAnimator = null
            PagerSnapHelper().attachToRecyclerView(this)
            setHasFixedSize(true)
        }

        binding?.dashboardWidgets?.setContent {
            StoreTheme {
                DashboardWidgets()
            }
        }

        binding?.gamesList?.apply {
            itemAnimator = null
            adapter = gamesAdapter
            // Applies small spacing before and after every game item.
            addItemDecoration(
                SpacingItemDecoration(
                    itemMarginStart = resources.getDimensionPixelSize(R.dimen.spacing_small),
                    itemMarginEnd = resources.getDimensionPixelSize(R.dimen.spacing_small)
                )
            )
            setHasFixedSize(true)
        }

        binding?.gamesMenu?.apply {
            // This animation is replayed by updateGamesMenu each time a new menu list arrives.
            applyLayoutAnimation(R.anim.layout_animation_fall_down)
            adapter = gamesMenuAdapter
            setHasFixedSize(true)
        }

        binding?.matchesPagerBackground?.setContent {
            StoreTheme {
                MatchesPagerImageBackground()
            }
        }

        binding?.matchesCarouselTitle?.setContent {
            StoreTheme {
                MatchesTitle()
            }
        }

        binding?.matchesRecycler?.apply {
            adapter = matchesAdapter
            itemAnimator = null
            PagerSnapHelper().attachToRecyclerView(this)
            setHasFixedSize(true)
        }

        binding?.matchesVideo?.setContent {
            StoreTheme {
                MatchesVideo()
            }
        }

        binding?.loyaltyPrompt?.setContent {
            StoreTheme {
                LoyaltyLoginPrompt()
            }
        }

        binding?.bottomNavigation?.setContent {
            StoreTheme {
                BottomNavigation()
            }
        }

        binding?.openAppBar?.setContent {
            StoreTheme {
                OpenAppDialog(::navigateBrowserUI)
            }
        }

        // Keeps the matches list clear of the loyalty prompt at the bottom
        mainBinding.root.doOnLayout {
            // Runs once, after the first layout of the root, when the prompt has its height; if
            // the prompt view is missing the bottom margin is 0. Example: a prompt 120 px tall
            // gives the matches list a 120 px bottom margin.
            binding?.matchesRecycler?.let { matchesRecycler ->
                val layoutParams = matchesRecycler.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    binding?.loyaltyPrompt?.height ?: 0
                )
                // Assigning the params back is what makes the view request a new layout with the
                // changed margin.
                matchesRecycler.layoutParams = layoutParams
            }
        }
    }

    /**
     * The string resource holds a URI that is navigated to with the default options.
     */
    private fun deeplinkUI(@StringRes destinationUriRes: Int) {
        findNavController().navigateToUri(
            getString(destinationUriRes),
            buildDefaultNavOptions()
        )
    }

    /**
     * The pair's first and second values are passed in that order to the push manager, together
     * with the host activity.
     */
    private fun showOlVideo(streamPhase: Pair<String, String>) {
        PushManager.instance.handleStreamPhase(
            streamPhase.first,
            streamPhase.second,
            requireActivity()
        )
    }

    /**
     * A null destination is ignored, so an empty deeplink emission causes no navigation.
     */
    private fun navigateAfterDeeplink(destinationUri: String?) {
        destinationUri?.let {
            findNavController().navigateToUri(
                destinationUri,
                buildDefaultNavOptions()
            )
        }
    }

    private fun updateGames(items: List<GameLobbyItem>) {
        gamesAdapter.submitList(items)
    }

    /**
     * The layout animation is rescheduled after every submission, so the menu animates in again on
     * each update.
     */
    private fun updateGamesMenu(items: List<GameMenuItem>) {
        gamesMenuAdapter.submitList(items)
        binding?.gamesMenu?.scheduleLayoutAnimation()
    }

    /**
     * The help button and the menu always fade together; the help button's click closes the menu.
     */
    private fun showGamesMenuUI(isVisible: Boolean) {
        if (isVisible) {
            binding?.helpButton?.fadeIn()
            binding?.gamesMenu?.fadeIn()
        } else {
            binding?.helpButton?.fadeOut()
            binding?.gamesMenu?.fadeOut()
        }
    }

    private fun navigateUI(directions: NavDirections) {
        findNavController().navigateToAction(directions)
    }

    private fun setBannerHeight(height: Int) {
        val banner = binding?.matchesPagerBackground

        banner?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = height
            it.layoutParams = layoutParams
        }
    }

    /**
     * The Unit parameter only fits the LiveData<Unit> observer. A missing vibrator skips the 100
     * ms pulse, and the snackbar stays for 3000 ms.
     */
    private fun signalOnBackPressedOnce(unit: Unit) {
        ContextCompat.getSystemService(requireContext(), Vibrator::class.java)
            ?.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))

        Snackbar.make(getBinding().root, R.string.press_back_to_exit, 3000)
            .setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.color_brand_primary))
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            .show()
    }

    private fun navigateUpWithResult(deeplinkPath: String) {
        if (deeplinkPath != RichInboxDeeplinks.LOBBY_GAMES.path) {
            val openApp = "examplestore://actions?$deeplinkPath"
            inboxViewModel.handleDeeplink(openApp)
        } else {
            lobbyViewModel.toggleBottomNav()
        }
    }

    /**
     * The route resource is used as a format pattern with the game id as its only argument; unlike
     * other URI navigation here, no default options are passed.
     */
    private fun navigateToPastDraws(gameId: String) {
        findNavController().navigateToUri(
            String.format(
                getString(R.string.routes_past_draws),
                gameId
            )
        )
    }

    private fun navigateBrowserRes(urlRes: Int) {
        activity?.openUrlInBrowserFromContext(getString(urlRes))
    }

    /**
     * Null URLs are ignored; there is no browser call when the activity is gone.
     */
    private fun navigateBrowserUI(url: String?) {
        url?.let {
            activity?.openUrlInBrowserFromContext(it)
        }
    }

    /**
     * The callback is disabled before finishing, so any back dispatch during shutdown reaches the
     * activity's default handling.
     */
    private fun closeApplication(unit: Unit) {
        backPressedCallback.isEnabled = false
        activity?.finish()
    }

    private fun updateMatches(items: List<MatchLobbyItem>) {
        matchesAdapter.submitList(items)
    }

    /**
     * The two lambdas call setAdId and setAdIdShown on the lobby model; which dialog action
     * triggers each is decided by showBinaryDialog.
     */
    private fun showAdIdDialog(unit: Unit) {
        showBinaryDialog(
            R.string.notifications_access_dialog_title,
            R.string.id_dialog_message,
            R.string.yes,
            false,
            { lobbyViewModel.setAdId() },
            { lobbyViewModel.setAdIdShown() }
        )
    }

    /**
     * Every emission sets visibility and replaces the Compose content, passing the same flag and
     * the fragment into the prompt.
     */
    private fun showCommunicationPrefsPrompt(isVisible: Boolean) {
        binding?.communicationPrefsPrompt?.isVisible = isVisible

        binding?.communicationPrefsPrompt?.setContent {
            StoreTheme {
                PrefsPromptContent(isVisible, this@LobbyFragment).renderPrompt()
            }
        }
    }

    /**
     * Uses the outer binding, so unlike the content views this is not guarded by the nullable
     * binding field.
     */
    private fun showLoyaltyNewPrompt(isVisible: Boolean) {
        getBinding().loyaltyNewPromptComposeView.isVisible = isVisible

        getBinding().loyaltyNewPromptComposeView.setContent {
            StoreTheme {
                LoyaltyPromptContent(isVisible, this@LobbyFragment).renderLoyaltyPrompt()
            }
        }
    }

    private fun showNews(item: NewsDialogUiModel) {
        // The news title is a string resource resolved here before being passed with the URL to
        // the web view destination.
        findNavController().navigateToAction(LobbyDirections.toWebView(getString(item.title), item.url))
    }

    /**
     * The 48 dp radius is converted on each getOutline call using the view's display metrics; at
     * density 2.0 it becomes 96 px.
     */
    private fun createHeaderOutlineProvider(): ViewOutlineProvider {
        val radius = 48f

        return object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, radius, view.resources.displayMetrics
                )

                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
            }
        }
    }

    private fun updatePromotionBanners(items: List<MatchLobbyItem>) {
        promotionsAdapter.submitList(items)
    }

    private fun updateMatchesCarousel(unit: Unit) {
        // Returns when no view exists, since timer ticks can still arrive; the local is the
        // content binding, not a RecyclerView.
        val recyclerView = binding ?: return
        // The cast requires the matches list to use a LinearLayoutManager.
        val lm = recyclerView.matchesRecycler.layoutManager as LinearLayoutManager
        val nextItem = matchesAdapter.getNextPosition(lm.findFirstVisibleItemPosition())

        // A next position of 0 means the carousel wraps to the start, so it jumps at once instead
        // of smooth scrolling back through every item; any other position scrolls smoothly.
        if (nextItem == 0) {
            recyclerView.matchesRecycler.scrollToPosition(nextItem)
        } else {
            recyclerView.matchesRecycler.smoothScrollToPositionWithOffset(nextItem)
        }
    }

    /**
     * Uses the same wrap-and-step logic as the matches carousel, applied to the promotion banners.
     */
    private fun updatePromotionsCarousel(unit: Unit) {
        val recyclerView = binding ?: return
        val lm = recyclerView.promotionBannerRecycler.layoutManager as LinearLayoutManager
        val nextItem = promotionsAdapter.getNextPosition(lm.findFirstVisibleItemPosition())

        if (nextItem == 0) {
            recyclerView.promotionBannerRecycler.scrollToPosition(nextItem)
        } else {
            recyclerView.promotionBannerRecycler.smoothScrollToPositionWithOffset(nextItem)
        }
    }

    /**
     * Navigation uses the parent fragment's controller; with no parent fragment, the event is
     * dropped.
     */
    private fun showDialog(destination: Pair<Int, Bundle?>) {
        parentFragment?.findNavController()?.navigateToId(
            destination.first,
            destination.second
        )
    }

    /**
     * Always opens the same web view dialog destination with no arguments.
     */
    private fun navigateWebViewDialogUI(unit: Unit) {
        findNavController().navigateToId(R.id.dialog_web_view, null)
    }

    private fun navigateBrowserResUI(urlRes: Int) {
        navigateBrowserRes(urlRes)
    }

    /**
     * The Triple holds destination id, arguments and navigation options, in that order.
     */
    private fun navigateUI(navigationTriple: Triple<Int, Bundle?, NavOptions?>) {
        findNavController().navigateToId(
            navigationTriple.first,
            navigationTriple.second,
            navigationTriple.third
        )
    }

    /**
     * Each key maps to one view model call, and only OPEN_DEEPLINK reads its bundle. The
     * lobby-suffixed and plain login keys call onLoginSuccess, while the inbox-suffixed keys call
     * flushPending on the inbox model.
     */
    private fun setupFragmentResultListeners() {

        setFragmentResultListener("NON_LOYALTY_PROMPT_REQUEST_KEY") { _, _ ->
            lobbyViewModel.onSubscribeToLoyaltyClicked()
        }

        setFragmentResultListener("QUICK_LOGIN_PIN_REQUEST_KEY_LOBBY") { _, _ ->
            lobbyViewModel.onLoginSuccess()
        }

        setFragmentResultListener("QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_LOBBY") { _, _ ->
            lobbyViewModel.onLoginSuccess()
        }

        setFragmentResultListener("LOGIN_REQUEST_KEY") { _, _ ->
            lobbyViewModel.onLoginSuccess()
        }

        setFragmentResultListener("MISSIONS_REQUEST_KEY") { _, _ ->
            lobbyViewModel.onShowMissionsClicked()
        }

        setFragmentResultListener("DRAWS_REQUEST_KEY") { _, _ ->
            lobbyViewModel.onDrawsClicked()
        }

        setFragmentResultListener("QUICK_LOGIN_PIN_REQUEST_KEY_INBOX") { _, _ ->
            inboxViewModel.flushPending()
        }

        setFragmentResultListener("QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_INBOX") { _, _ ->
            inboxViewModel.flushPending()
        }

        setFragmentResultListener("LOGIN_REQUEST_KEY_INBOX") { _, _ ->
            inboxViewModel.flushPending()
        }

        setFragmentResultListener("OPEN_DEEPLINK") { _, bundle ->
            bundle.getString("OPEN_DEEPLINK_ARG_KEY")?.let {
                if (it != RichInboxDeeplinks.LOBBY_GAMES.path) {
                    val openApp = "examplestore://actions?$it"
                    inboxViewModel.handleDeeplink(openApp)
                } else {
                    lobbyViewModel.toggleBottomNav()
                }
            }
        }
    }
}
