package gr.dorberen.store.ui.inbox

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.domain.inbox.richinbox.entity.RichInboxDeeplinks
import gr.dorberen.store.ui.lobby.LobbyDirections
import gr.dorberen.store.ui.openbet.model.VirtualsDeeplinkType
import kotlinx.coroutines.channels.awaitClose
import javax.inject.Provider
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import timber.log.Timber
import unnamed.AnalyticCaseUseCase
import unnamed.AuthStateResolver
import unnamed.BaseViewModel
import unnamed.BigWinnabilityClickedEvent
import unnamed.CarouselClickEvent
import unnamed.CheckBigWinnabilityEligibilityUseCase
import unnamed.EmptyState
import unnamed.GetLoyaltyCalendarUseCase
import unnamed.GetTipsterSetupUseCase
import unnamed.InboxMessage2
import unnamed.InboxUiItem
import unnamed.LobbyMessageMapper
import unnamed.LoadingIndicator
import unnamed.LobbySetupStore
import unnamed.LogSalesforceEventUseCase
import unnamed.LoginMethod
import unnamed.LoginRoute
import unnamed.MessageSync
import unnamed.MatchLobbyItem
import unnamed.MissionsCalendarClickedEvent
import unnamed.PlayerInfoBroadcast
import unnamed.PreLobbyLaunchConfig
import unnamed.PromotionClickedEvent
import unnamed.QuickLoginBiometricsRoute
import unnamed.R
import unnamed.RequestFactory
import unnamed.QuickLoginPinRoute
import unnamed.ResultLoader
import unnamed.SessionHandler
import unnamed.TipsterSetupStore
import unnamed.TrackedLiveData
import unnamed.buildFadeNavOptions
import unnamed.buildSlideNavOptions

internal class InboxViewModel(
    private val inboxUiMapper: LobbyMessageMapper,
    private val inboxUtility: ResultLoader,
    private val updateUnreadMessagesCountUseCase: MessageSync,
    private val sessionHandler: SessionHandler,
    private val playerInfoBroadcast: PlayerInfoBroadcast,
    private val getUserLoginStatusUseCase: AuthStateResolver,
    private val getTipsterSetupUseCase: Provider<GetTipsterSetupUseCase>,
    private val tipsterSetupBroadcast: Provider<TipsterSetupStore>,
    private val getLoyaltyCalendarUseCase: GetLoyaltyCalendarUseCase,
    private val checkBigWinnabilityEligibilityUseCase: CheckBigWinnabilityEligibilityUseCase,
    private val logSalesforceEventUseCase: LogSalesforceEventUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val lobbySetupBroadcast: LobbySetupStore,
) : BaseViewModel() {


    companion object

    /**
     * Carries a destination id, optional arguments and optional transition options.
     * showLoginRequest posts its login request here too, so login screens and content screens
     * reach observers through the same stream.
     */
    private val navigationEvent = TrackedLiveData<Triple<Int, Bundle?, NavOptions?>>()
    private val navigationEventLive: LiveData<Triple<Int, Bundle?, NavOptions?>> = navigationEvent

    /**
     * Used only by the big-winnability promotion, which navigates with a NavDirections object
     * instead of an id.
     */
    private val navDirectionEvent = TrackedLiveData<NavDirections>()
    private val navDirectionEventLive: LiveData<NavDirections> = navDirectionEvent


    /**
     * Receives raw paths that the view resolves itself: lobby and tipster sub-page links, replayed
     * pending paths and any link no branch of handleDeeplink recognises.
     */
    private val deeplinkPathEvent = TrackedLiveData<String>()
    private val deeplinkPathEventLive: LiveData<String> = deeplinkPathEvent

    private val urlEvent = TrackedLiveData<String>()
    private val urlEventLive: LiveData<String> = urlEvent

    /**
     * Fired only when an intent carries a webView extra, after that URL has been stored in sfUrl.
     */
    private val refreshEvent = TrackedLiveData<Unit>()
    private val refreshEventLive: LiveData<Unit> = refreshEvent

    /**
     * Holds the sorted list shown by the view. markItemRead replaces it with an empty list once
     * every cached item is hidden.
     */
    private val inboxItemsValue = MutableLiveData<List<InboxUiItem>>()
    private val inboxItemsLive: LiveData<List<InboxUiItem>> = inboxItemsValue

    /**
     * Set only to open the message detail destination, with no arguments.
     */
    private val startEvent = TrackedLiveData<Pair<Int, Bundle?>>()
    private val startEventLive: LiveData<Pair<Int, Bundle?>> = startEvent

    /**
     * Set only by the error callback of the big-winnability check.
     */
    private val errorCodeEvent = TrackedLiveData<Int>()
    private val errorCodeEventLive: LiveData<Int> = errorCodeEvent

    /**
     * Receives the Base64 OL token from loadSavedDeeplink, not the raw message content.
     */
    private val subjectValue = MutableLiveData<String>()
    private val subjectValueLive: LiveData<String> = subjectValue

    /**
     * Receives the stored sfUrl from loadSavedDeeplink.
     */
    private val itemIdValue = MutableLiveData<String>()
    private val itemIdValueLive: LiveData<String> = itemIdValue

    /**
     * Pairs the ol_stream_id extra with the "p" extra. A missing "p" arrives as the four-character
     * string "null" because of toString().
     */
    private val streamEvent = TrackedLiveData<Pair<String, String>>()
    private val streamEventLive: LiveData<Pair<String, String>> = streamEvent

    private val gameIdEvent = TrackedLiveData<String>()
    private val gameIdEventLive: LiveData<String> = gameIdEvent

    /**
     * Exposed through getUnreadCount but only ever set to EmptyState.scratchMessage by the
     * scratch-page deep link. Unread totals go to MessageSync instead.
     */
    private val messageResEvent = TrackedLiveData<Int>()
    private val messageResEventLive: LiveData<Int> = messageResEvent

    /**
     * An empty string means nothing is pending. Product, wallet, consent and loyalty links store
     * their path here, and flushPending clears it when it replays it.
     */
    private var pendingDeeplink: String = ""

    /**
     * Keeps only the most recent deferred action. Each runWhenLoggedIn call made while logged out
     * overwrites it rather than queueing.
     */
    private var pendingAction: () -> Unit = {}

    private var inboxItemsCache: List<InboxUiItem> = arrayListOf()

    /**
     * Cancelled at the start of each getInbox call, so only one collection of the combined flow
     * runs at a time.
     */
    private var inboxJob: Job? = null


    /**
     * Each path that sets one of these two clears the other, so loadSavedDeeplink sees at most one
     * of them.
     */
    private var olMessageToken: String? = null
    private var sfUrl: String? = null

    fun loadSavedDeeplink() {
        // Στέλνει το αποθηκευμένο περιεχόμενο OL ή, αν λείπει, το URL του Salesforce.
        olMessageToken?.let {
            // The value sent is the Base64 form produced by storeOlMessageToken.
            subjectValue.setValue(it)
            return
        }
        sfUrl?.let { itemIdValue.setValue(it) }
    }

    private fun normalizeDeeplinkIntent(intent: Intent) {
        // Μετατρέπει γνωστά raw deeplink intents σε κοινό examplestore://actions route.
        val uri = parseDeeplinkUri(intent) ?: return
        // Here the path must equal an entry's path exactly, unlike the substring checks in
        // handleDeeplink.
        val path = uri.path?.removePrefix("/") ?: return
        val match = RichInboxDeeplinks.entries.find { it.path == path } ?: return
        val queryString = uri.query?.let { "?$it" } ?: ""
        // The rewritten link goes into the deeplink extra that handleIntent reads next, and the
        // intent's data is dropped.
        intent.data = null
        intent.putExtra("deeplink", "examplestore://actions?deeplink=${match.path}$queryString")
    }

    private fun parseDeeplinkUri(intent: Intent): Uri? {
        val raw = intent.data?.toString().orEmpty().substringAfter("deeplink=")
        if (raw.isBlank()) return null
        return try {
            Uri.parse("examplestore://actions/$raw")
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Shares its monitor with setInboxItems and returns the cached list reference itself.
     */
    @Synchronized
    fun getInboxItems(): List<InboxUiItem> = inboxItemsCache

    fun getUnreadCount(): LiveData<Int> = messageResEventLive

    fun getUrlEvents(): LiveData<String> = urlEventLive

    fun getGameIds(): LiveData<String> = gameIdEventLive

    fun getNavDirections(): LiveData<NavDirections> = navDirectionEventLive

    fun getRefreshEvents(): LiveData<Unit> = refreshEventLive

    fun getDeeplinkPaths(): LiveData<String> = deeplinkPathEventLive

    fun getNavigationEvents(): LiveData<Triple<Int, Bundle?, NavOptions?>> =
        navigationEventLive

    fun getSubjects(): LiveData<String> = subjectValueLive

    fun getItemIds(): LiveData<String> = itemIdValueLive

    fun getErrorCodes(): LiveData<Int> = errorCodeEventLive

    fun getStartEvents(): LiveData<Pair<Int, Bundle?>> = startEventLive

    fun getInboxItemEvents(): LiveData<List<InboxUiItem>> = inboxItemsLive

    fun getStreamEvents(): LiveData<Pair<String, String>> = streamEventLive

    fun handleDeeplink(path: String) {
        // Δρομολογεί το deep link του inbox στην αντίστοιχη οθόνη.
        when {
            // Branches are tried in order using substring checks, so the first entry whose path
            // occurs anywhere in the link wins. Moving a branch can change which screen a link
            // opens.
            path.contains(RichInboxDeeplinks.LOBBY.path) -> deeplinkPathEvent.setValue(path)
            // This branch needs both the path and its query key in the link. Exceptions are only
            // logged, and nothing is navigated to.
            path.contains(RichInboxDeeplinks.PRODUCT_STOIXIMA_TOURNAMENT.path) && path.contains(
                RichInboxDeeplinks.PRODUCT_STOIXIMA_TOURNAMENT.queryKey
            ) -> try {
                val id = Uri.parse(path)
                    .getQueryParameter(RichInboxDeeplinks.PRODUCT_STOIXIMA_TOURNAMENT.queryKey)
                openStart(
                    bundleOf(RichInboxDeeplinks.PRODUCT_STOIXIMA_TOURNAMENT.queryKey to id)
                )
            } catch (e: Exception) {
                Timber.tag(
                    InboxViewModel::class.simpleName.toString()
                ).e(e)
            }

            path.contains(RichInboxDeeplinks.PRODUCT_STOIXIMA_SPORT_PAGE.path) && path.contains(
                RichInboxDeeplinks.PRODUCT_STOIXIMA_SPORT_PAGE.queryKey
            ) -> try {
                val id = Uri.parse(path)
                    .getQueryParameter(RichInboxDeeplinks.PRODUCT_STOIXIMA_SPORT_PAGE.queryKey)
                openStart(
                    bundleOf(RichInboxDeeplinks.PRODUCT_STOIXIMA_SPORT_PAGE.queryKey to id)
                )
            } catch (e: Exception) {
                Timber.tag(
                    InboxViewModel::class.simpleName.toString()
                ).e(e)
            }

            // Unlike the two branches above, this one does not require the query key, so the
            // bundle can carry a null id.
            path.contains(RichInboxDeeplinks.PRODUCT_STOIXIMA_PLAY.path) -> try {
                val id = Uri.parse(path)
                    .getQueryParameter(RichInboxDeeplinks.PRODUCT_STOIXIMA_PLAY.queryKey)
                openStart(
                    bundleOf(RichInboxDeeplinks.PRODUCT_STOIXIMA_PLAY.queryKey to id)
                )
            } catch (e: Exception) {
                Timber.tag(
                    InboxViewModel::class.simpleName.toString()
                ).e(e)
            }

            // Each virtuals branch passes a VirtualsDeeplinkType value under the entry's query key
            // and, through openStart, is gated by login.
            path.contains(RichInboxDeeplinks.PRODUCT_VIRTUALS_PLAY_FOOTBALL.path) -> openStart(
                bundleOf(RichInboxDeeplinks.PRODUCT_VIRTUALS_PLAY_FOOTBALL.queryKey to VirtualsDeeplinkType.FOOTBALL)
            )

            path.contains(RichInboxDeeplinks.PRODUCT_VIRTUALS_PLAY_BASKETBALL.path) -> openStart(
                bundleOf(RichInboxDeeplinks.PRODUCT_VIRTUALS_PLAY_BASKETBALL.queryKey to VirtualsDeeplinkType.BASKETBALL)
            )

            path.contains(RichInboxDeeplinks.PRODUCT_VIRTUALS_PLAY_RACING.path) -> openStart(
                bundleOf(RichInboxDeeplinks.PRODUCT_VIRTUALS_PLAY_RACING.queryKey to VirtualsDeeplinkType.RACING)
            )

            path.contains(RichInboxDeeplinks.PRODUCT_VIRTUALS_PLAY_MATCHDAY.path) -> openStart(
                bundleOf(RichInboxDeeplinks.PRODUCT_VIRTUALS_PLAY_MATCHDAY.queryKey to VirtualsDeeplinkType.MATCHDAY)
            )

            path.contains(RichInboxDeeplinks.PRODUCT_VIRTUALS_PLAY.path) -> openStart(
                bundleOf(RichInboxDeeplinks.PRODUCT_VIRTUALS_PLAY.queryKey to VirtualsDeeplinkType.LANDING)
            )

            listOf(
                RichInboxDeeplinks.PRODUCT_KINO_PLAY.path,
                RichInboxDeeplinks.PRODUCT_POWERSPIN_PLAY.path,
                RichInboxDeeplinks.PRODUCT_EUROJACKPOT_PLAY.path,
                RichInboxDeeplinks.PRODUCT_FIREBLAZE_PLAY.path,
                RichInboxDeeplinks.WALLET.path,
                RichInboxDeeplinks.COMMUNICATION_CONSENTS.path,
            ).any { path.contains(it) } -> {
                // If the user is already logged in, showLoginRequest flushes this path at once to
                // deeplinkPathEvent. Otherwise it waits for flushPending after login.
                pendingDeeplink = path
                showLoginRequest()
            }

            path.contains(RichInboxDeeplinks.PRODUCT_SCRATCH_PAGE.path) -> messageResEvent.setValue(
                EmptyState.scratchMessage
            )

            // Each results link is turned into the matching game id for the view to open.
            path.contains(RichInboxDeeplinks.PRODUCT_TZOKER_RESULTS.path) -> gameIdEvent.setValue(
                OpapGame.TZOKER.gameId
            )

            path.contains(RichInboxDeeplinks.PRODUCT_LOTTO_RESULTS.path) -> gameIdEvent.setValue(
                OpapGame.LOTTO.gameId
            )

            path.contains(RichInboxDeeplinks.PRODUCT_PROTO_RESULTS.path) -> gameIdEvent.setValue(
                OpapGame.PROTO.gameId
            )

            path.contains(RichInboxDeeplinks.PRODUCT_SUPER3_RESULTS.path) -> gameIdEvent.setValue(
                OpapGame.SUPER3.gameId
            )

            path.contains(RichInboxDeeplinks.PRODUCT_EXTRA5_RESULTS.path) -> gameIdEvent.setValue(
                OpapGame.EXTRA5.gameId
            )

            path.contains(RichInboxDeeplinks.MENU.path) -> navigationEvent.setValue(
                Triple(R.id.menu, null, null)
            )

            path.contains(RichInboxDeeplinks.TIPSTER.path) -> {
                // The navigation runs only through the first of onTipsterClicked's three outcomes.
                // The other outcomes open tipster registration instead.
                onTipsterClicked {
                    navigationEvent.setValue(
                        Triple(
                            R.id.tipster,
                            null,
                            null
                        )
                    )
                }
            }

            path.contains(RichInboxDeeplinks.TIPSTER_CLOSED_GROUP.path) -> try {
                val uri = Uri.parse(path)
                // The loyaltyId query parameter is read only when the callback runs, and it may be
                // null.
                onTipsterClicked {
                    navigationEvent.setValue(
                        Triple(
                            R.id.tipster,
                            bundleOf(
                                "loyaltyId" to uri.getQueryParameter(RichInboxDeeplinks.TIPSTER_CLOSED_GROUP.queryKey)
                            ),
                            null
                        )
                    )
                }
            } catch (e: Exception) {
                Timber.tag(InboxViewModel::class.simpleName.toString()).e(e)
            }

            // These three tipster sub-pages hand the raw path to the view once the tipster check
            // succeeds.
            path.contains(RichInboxDeeplinks.TIPSTER_HOT_BETS.path) || path.contains(
                RichInboxDeeplinks.TIPSTER_RANKING.path
            ) || path.contains(
                RichInboxDeeplinks.TIPSTER_WINNERS.path
            ) -> onTipsterClicked { deeplinkPathEvent.setValue(path) }

            path.contains(RichInboxDeeplinks.TIPSTER_OUTCOME.path) -> try {
                val outcomeId =
                    Uri.parse(path).getQueryParameter(RichInboxDeeplinks.TIPSTER_OUTCOME.queryKey)
                // A link without the outcome parameter does nothing. Otherwise the id is wrapped
                // in three single-element lists before being passed to the store, and then the
                // view navigates.
                if (outcomeId != null) {
                    runWhenLoggedIn {
                        tipsterSetupBroadcast.get().updateOutcomes(listOf(listOf(listOf(outcomeId))))
                        navigationEvent.setValue(Triple(R.id.sportsbook, null, null))
                    }
                }
            } catch (e: Exception) {
                Timber.tag(InboxViewModel::class.simpleName.toString()).e(e)
            }

            path.contains(RichInboxDeeplinks.LOYALTY_ALLWYN_REWARDS.path) || path.contains(
                RichInboxDeeplinks.LOYALTY_REWARDS_SETTINGS.path
            ) -> {
                // After a 300 ms delay, nothing happens while loyalty status is still null.
                // Non-loyalty users are sent to onboarding instead.
                launch {
                    delay(300)
                    runWhenSessionReady {
                        navigationEvent.setValue(
                            Triple(R.id.loyaltyRewards, null, buildFadeNavOptions())
                        )
                    }
                }
                return
            }

            listOf(
                RichInboxDeeplinks.LOYALTY_REWARDS_MONTHLY_DRAW.path,
                RichInboxDeeplinks.LOYALTY_MY_REWARDS.path,
                RichInboxDeeplinks.LOYALTY_MISSIONS.path,
                RichInboxDeeplinks.LOYALTY_ABOUT.path,
                RichInboxDeeplinks.LOYALTY_MY_VOUCHERS.path,
                RichInboxDeeplinks.LOYALTY_TIER_BENEFITS.path,
                RichInboxDeeplinks.LOYALTY_DAILY_REWARD.path,
            ).any { path.contains(it) } -> {
                // Storing the path and flushing at once emits it on deeplinkPathEvent immediately,
                // but only for loyalty users. runWhenSessionReady drops it when loyalty status is
                // unknown.
                runWhenSessionReady {
                    pendingDeeplink = path
                    flushPending()
                }
                return
            }

            else -> {
                // Το scan δεν τερματίζει τον έλεγχο· ακολουθούν το football party ή το path event.
                if (path.contains(RichInboxDeeplinks.LOYALTY_SCAN.path)) {
                    val scan = bundleOf("action" to "FIND_WINNINGS_ACTION")
                    navigationEvent.setValue(Triple(R.id.scanner, scan, null))
                }
                if (path.contains(RichInboxDeeplinks.FOOTBALL_PARTY.path)) {
                    navigationEvent.setValue(Triple(R.id.footballParty, null, null))
                } else {
                    deeplinkPathEvent.setValue(path)
                }
            }
        }
    }

    private fun openStart(bundle: Bundle) {
        // Every product-play link reaches the sportsbook destination with its bundle. When logged
        // out, the navigation becomes the pendingAction.
        runWhenLoggedIn { navigationEvent.setValue(Triple(R.id.sportsbook, bundle, null)) }
    }

    fun handleIntentDeeplink(deeplink: String) {
        try {
            val uri = Uri.parse(deeplink)
            if (uri.scheme == "examplestore" && uri.host == "actions") {
                handleDeeplink("examplestore://${uri.getQueryParameter("deeplink")}")
            }
        } catch (e: Exception) {
            Timber.tag(InboxViewModel::class.simpleName.toString()).e(e)
        }
    }

    fun handlePromotionClicked(promotionId: Int, promotionLobbyItem: MatchLobbyItem) {
        // A promotion without a deeplink is ignored entirely, including its analytics.
        val deeplink = promotionLobbyItem.deeplink ?: return
        // Logging runs in its own coroutine and does not hold up the routing below. The Salesforce
        // event uses an empty loyalty id when none is set.
        launch {
            logEventUseCase.logCase(PromotionClickedEvent(promotionId.toString()))
            val loyaltyId = lobbySetupBroadcast.setup.value.loyaltyId.orEmpty()
            logSalesforceEventUseCase.logEvent(CarouselClickEvent(loyaltyId, promotionId.toString()))
        }
        when {
            deeplink == "examplestore://lotto_promo" -> navigationEvent.setValue(
                Triple(
                    R.id.lottoPromo,
                    bundleOf("toolbar_title" to EmptyState.lottoPromoTitle),
                    buildFadeNavOptions()
                )
            )

            deeplink == "examplestore://thunderbite" -> navigationEvent.setValue(
                Triple(R.id.thunderbiteFragment, null, buildFadeNavOptions())
            )

            deeplink == "examplestore://missions_calendar" -> {
                // Only an explicit true counts as a loyalty user. False and null both lead to
                // login and then onboarding.
                if (playerInfoBroadcast.isLoyaltyUser() == true) {
                    launchWithProgress {
                        logEventUseCase.logCase(MissionsCalendarClickedEvent())
                        fetchLoyaltyCalendar()
                    }
                    return
                }
                runWhenLoggedIn {
                    navigationEvent.setValue(Triple(R.id.loyaltyOnboarding, null, null))
                }
            }

            deeplink == "examplestore://bigwinnability" -> runWhenLoggedIn {
                launchWithProgress {
                    logEventUseCase.logCase(BigWinnabilityClickedEvent())
                    // The three callbacks, in order, navigate home through NavDirections, open the
                    // ineligible screen, or post an error code.
                    checkBigWinnabilityEligibilityUseCase.invoke(
                        { navDirectionEvent.setValue(LobbyDirections.toHome()) },
                        {
                            navigationEvent.setValue(
                                Triple(
                                    R.id.bigWinnabilityIneligible,
                                    null,
                                    null
                                )
                            )
                        },
                        { errorCodeEvent.setValue(EmptyState.bigWinnabilityError) }
                    )
                }
            }

            // Any link containing the scheme goes here, but handleIntentDeeplink acts only on the
            // actions host.
            deeplink.contains("examplestore://") -> handleIntentDeeplink(deeplink)

            else -> urlEvent.setValue(deeplink)
        }
    }

    fun handleIntent(intent: Intent) {
        // Normalising first turns a recognised raw data link into the deeplink extra read below.
        normalizeDeeplinkIntent(intent)
        val bundle = intent.extras ?: return
        val deeplink = bundle.getString("deeplink")
        val webView = bundle.getString("webView")
        val link = bundle.getString("link")
        val streamId = bundle.getString("ol_stream_id")
        Timber.tag(InboxViewModel::class.simpleName.toString()).d("Deeplink: $deeplink")
        Timber.tag(InboxViewModel::class.simpleName.toString()).d("Link: $link")
        Timber.tag(InboxViewModel::class.simpleName.toString()).d("WebView: $webView")
        Timber.tag(InboxViewModel::class.simpleName.toString()).d("StreamId: $streamId")
        // Only one extra is handled, in the order stream id, deeplink, link, webView.
        when {
            streamId != null -> streamEvent.setValue(streamId to bundle.getString("p").toString())
            deeplink != null -> handleIntentDeeplink(deeplink)
            link != null -> urlEvent.setValue(link)
            webView != null -> {
                // Stores the URL and clears the OL token, so the view's refresh followed by
                // loadSavedDeeplink posts this URL.
                sfUrl = webView
                storeOlMessageToken(null)
                refreshEvent.setValue(Unit)
            }
        }
        // Removing every extra means a second call with the same intent finds nothing and does
        // nothing.
        bundle.keySet()?.forEach { intent.removeExtra(it) }
    }

    /**
     * A stored path takes precedence over a stored action. The path is cleared once replayed; the
     * action is not reset here.
     */
    fun flushPending() {
        if (pendingDeeplink.isNotEmpty()) {
            val path = pendingDeeplink
            // The path is cleared before it is emitted, so a flush triggered by an observer cannot
            // replay it.
            pendingDeeplink = ""
            deeplinkPathEvent.setValue(path)
        } else {
            pendingAction()
        }
    }

    fun markItemRead(item: InboxUiItem) {
        // Hides the item in place. The cached list still contains it, and the check below reads
        // these flags.
        item.visible.value = false
        // deleteOlMessage returns Unit, so the Elvis branch runs only when there is no OL message.
        // An item is deleted from one source only.
        item.olInboxMessage
            ?.let(::deleteOlMessage)
            ?: item.sfInboxMessage?.let { deleteSfMessage(item.itemId) }
        // Publishes an empty list only when no cached item is still visible. Otherwise the current
        // list stays as it is.
        if (inboxItemsCache.none { it.visible.value }) {
            inboxItemsValue.setValue(emptyList())
        }
        notifySfmc()
    }

    fun onItemOpened(item: InboxUiItem) {
        item.readStatusColor.value = R.color.readMessage
        when {
            item.olInboxMessage != null -> {
                // OL items open the detail screen immediately, with the token stored for
                // loadSavedDeeplink and any old sfUrl cleared.
                inboxUtility.markRead(item.olInboxMessage)
                storeOlMessageToken(item.olInboxMessage.content)
                sfUrl = null
                startEvent.setValue(R.id.messageDetail to null)
            }

            item.sfInboxMessage != null -> {
                // The token is cleared before the SDK callback runs. The open is tracked and the
                // message marked read there, and the detail screen opens only when the item has a
                // non-empty URL.
                storeOlMessageToken(null)
                SFMCSdk.requestSdk { sdk ->
                    sdk.mp { pushModule ->
                        pushModule.analyticsManager.trackInboxOpenEvent(item.sfInboxMessage)
                        pushModule.inboxMessageManager.setMessageRead(item.itemId)
                        if (item.url.isNotEmpty()) {
                            sfUrl = item.url
                            startEvent.setValue(R.id.messageDetail to null)
                        }
                    }
                }
            }
        }
        // The unread count is recomputed for both branches, including items that have neither
        // message.
        notifySfmc()
    }

    /**
     * Null clears the token. Otherwise the UTF-8 bytes are encoded with Base64.DEFAULT, which
     * appends a line break, so "abc" becomes "YWJj\n".
     */
    private fun storeOlMessageToken(value: String?) {
        if (value == null) {
            olMessageToken = null
            return
        }
        val bytes = value.toByteArray(Charsets.UTF_8)
        olMessageToken = Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    fun onTipsterClicked(successNavigationAction: () -> Unit) {
        // Runs under a progress indicator. The use case's first callback runs the caller's action,
        // the second opens tipster registration, and the third opens registration with
        // tipsterUserCanNotRegister set to true.
        launchWithProgress {
            getTipsterSetupUseCase.get().invoke(
                { successNavigationAction() },
                {
                    navigationEvent.setValue(
                        Triple(
                            R.id.tipsterRegistration,
                            null,
                            null
                        )
                    )
                },
                {
                    val bundle = Bundle().apply { putBoolean("tipsterUserCanNotRegister", true) }
                    navigationEvent.setValue(Triple(R.id.tipsterRegistration, bundle, null))
                },
            )
        }
    }

    @Synchronized
    fun setInboxItems(items: List<InboxUiItem>) {
        // Called from getInbox with a mutable copy of each emitted list.
        inboxItemsCache = items
    }

    /**
     * The total posted is the Salesforce unread count plus the ResultLoader count, so 3 and 2 give
     * 5.
     */
    fun notifySfmc() {
        SFMCSdk.requestSdk { sdk ->
            sdk.mp { pushModule -> refreshUnreadCount(pushModule) }
        }
    }

    private fun refreshUnreadCount(pushModule: PushModuleInterface) {
        // A push module that is not a MarketingCloudSdk contributes 0.
        val sfUnread = (pushModule as? MarketingCloudSdk)?.inboxMessageManager?.unreadMessageCount ?: 0
        val olUnread = inboxUtility.countMessages()
        updateUnreadMessagesCountUseCase.updateMessagesCount(sfUnread + olUnread)
    }

    private fun deleteOlMessage(message: InboxMessage2) {
        // Failures are logged and not rethrown, so markItemRead still hides the item and recounts.
        try {
            inboxUtility.deleteMessage(message)
        } catch (e: Exception) {
            Timber.tag(InboxViewModel::class.simpleName.toString()).e(e)
        }
    }

    private fun deleteSfMessage(itemId: String) {
        try {
            // The delete runs inside the SDK callback. Only exceptions thrown while making the
            // request are caught here.
            SFMCSdk.requestSdk { sdk -> sdk.mp { (it as? MarketingCloudSdk)?.inboxMessageManager?.deleteMessage(itemId) } }
        } catch (e: Exception) {
            Timber.tag(InboxViewModel::class.simpleName.toString()).e(e)
        }
    }

    /**
     * Both mappers receive fromLobby unchanged. OL items come first in the merged list.
     */
    private fun mapOlMessages(fromLobby: Boolean, msgs: List<InboxMessage2>): List<InboxUiItem> =
        inboxUiMapper.fromEvents(fromLobby, msgs)

    private fun mapSfMessages(fromLobby: Boolean, msgs: List<InboxMessage>): List<InboxUiItem> =
        inboxUiMapper.fromInboxMessages(fromLobby, msgs)

    private fun runWhenLoggedIn(action: () -> Unit) {
        // When logged out, the action is kept for flushPending rather than run, and a login
        // request is emitted.
        if (sessionHandler.isLoggedIn()) {
            action()
        } else {
            pendingAction = action
            showLoginRequest()
        }
    }

    private fun runWhenSessionReady(action: () -> Unit) {
        // A null loyalty status drops the action silently. False sends the user, after login, to
        // onboarding instead of running the action.
        if (playerInfoBroadcast.isLoyaltyUser() == null) return
        if (playerInfoBroadcast.isLoyaltyUser() == false) {
            runWhenLoggedIn { navigationEvent.setValue(Triple(R.id.loyaltyOnboarding, null, null)) }
        } else {
            action()
        }
    }

    private fun showLoginRequest() {
        // If already logged in, the pending path or action is replayed instead of showing a login
        // screen.
        if (sessionHandler.isLoggedIn()) {
            flushPending()
            return
        }
        // PIN and BOTH use the PIN quick login, BIOMETRICS uses the biometrics quick login, and
        // any other state uses the full login route. Each route has its own request key, and all
        // return to the inbox destination.
        val entry = when (getUserLoginStatusUseCase.resolveAuthState()) {
            LoginMethod.PIN, LoginMethod.BOTH -> RequestFactory.create(
                PreLobbyLaunchConfig(
                    QuickLoginPinRoute,
                    "QUICK_LOGIN_PIN_REQUEST_KEY_INBOX",
                    R.id.inbox
                ), buildSlideNavOptions()
            )

            LoginMethod.BIOMETRICS -> RequestFactory.create(
                PreLobbyLaunchConfig(
                    QuickLoginBiometricsRoute,
                    "QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_INBOX",
                    R.id.inbox
                ), buildSlideNavOptions()
            )

            else -> RequestFactory.create(
                PreLobbyLaunchConfig(
                    LoginRoute,
                    "LOGIN_REQUEST_KEY_INBOX",
                    R.id.inbox
                ), buildSlideNavOptions()
            )
        }
        navigationEvent.setValue(entry)
    }

    private fun createOlFlow(): Flow<List<InboxMessage2>> = callbackFlow {
        // The listener wraps this producer scope, so the fetched list, or an empty list on
        // failure, is sent into the flow.
        inboxUtility.getMessagesFromPribeLix(InboxFetchListener(this))
        awaitClose { trySend(emptyList()) }
    }

    /**
     * Sends a single copy of the Salesforce message list once the SDK is ready. awaitClose keeps
     * the flow open until the collector cancels it.
     */
    private fun createSfFlow(): Flow<List<InboxMessage>> = callbackFlow {
        SFMCSdk.requestSdk { sdk ->
            sdk.mp { pushModule ->
                val messages = pushModule.inboxMessageManager.messages.toList()
                Timber.tag(InboxViewModel::class.simpleName.toString()).d("SF: ${messages.size}")
                trySend(messages)
            }
        }
        awaitClose { trySend(ArrayList()) }
    }

    private suspend fun fetchLoyaltyCalendar() {
        // Navigation happens only when the use case returns a calendar. A null result leaves the
        // user where they are.
        if (getLoyaltyCalendarUseCase.invoke() != null) {
            navigationEvent.setValue(Triple(R.id.loyaltyCalendar, null, null))
        }
    }

    fun getInbox(fromLobby: Boolean) {
        // Cancelling the previous job stops its collection before a new fetch starts, so two loads
        // never update the list together.
        inboxJob?.cancel()
        inboxJob = launch {
            LoadingIndicator.visible.post(true)
            delay(300)
            // Συνδυάζει τα μηνύματα OL και Salesforce σε μία λίστα.
            val combinedFlow = combine(createOlFlow(), createSfFlow()) { olMessages, sfMessages ->
                Timber.tag(InboxViewModel::class.simpleName.toString())
                    .d("Combined: ${olMessages.size} ${sfMessages.size}")
                mapOlMessages(fromLobby, olMessages) + mapSfMessages(fromLobby, sfMessages)
            }
            LoadingIndicator.visible.post(false)
            // collectLatest abandons processing of an older emission when a newer one arrives.
            combinedFlow.collectLatest { items ->
                Timber.tag(InboxViewModel::class.simpleName.toString()).d("Total: ${items.size}")
                setInboxItems(items.toMutableList())
                // Sorting a copy leaves the cache in source order. Items dated 100 and 200 are
                // shown with 200 first.
                inboxItemsValue.setValue(getInboxItems().toList().sortedWith(InboxItemComparator()))
                notifySfmc()
            }
        }
    }

}
