/*
 * Builds and drives a menu of six fixed, expandable top-level entries with their child
 * destinations, and turns clicks on them into events the caller observes: navigation directions,
 * request triples, string resource ids, raw strings, dialogs and a title. loadMenu has to run
 * first, because it fills currentMenuItems, which toggleItemExpanded edits, and it starts
 * collecting the inbox count. Child clicks that need a session go through requireLogin. That
 * method either runs the action at once or stores it in pendingAction and asks for a login screen,
 * and runPendingAction replays the stored action later.
 */
package gr.dorberen.store.ui.more

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import gr.dorberen.store.ui.lobby.news.model.NewsNavigationUiItem
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.serialization.PolymorphicSerializer
import unnamed.AnalyticCase
import unnamed.AnalyticCaseUseCase
import unnamed.AppSettingsBroadcast
import unnamed.AuthStateResolver
import unnamed.BaseViewModel
import unnamed.ContactDestination
import unnamed.DefaultMenuItem
import unnamed.DefaultSortOption
import unnamed.DefaultSportTab
import unnamed.DefaultTabConfig
import unnamed.DescriptorSerializer2
import unnamed.Destination
import unnamed.EmptyDrawState
import unnamed.ExternalLinkDestination
import unnamed.FaqDestination
import unnamed.HelpDestination
import unnamed.IconLinkItem
import unnamed.InboxNavigationObject
import unnamed.JsonFactory
import unnamed.LoginDestination
import unnamed.LoginMethod
import unnamed.LoginRoute
import unnamed.LogoutDestination
import unnamed.MenuDestination
import unnamed.MenuExpandableItem
import unnamed.MenuState
import unnamed.MessageCounter
import unnamed.NavigationRoute2
import unnamed.PlayTypeSingleton
import unnamed.PreLobbyLaunchConfig
import unnamed.ProfileDestination
import unnamed.QuickLoginBiometricsRoute
import unnamed.QuickLoginPinRoute
import unnamed.R
import unnamed.RequestFactory
import unnamed.SessionHandler
import unnamed.SettingsDestination
import unnamed.SingletonSubclass
import unnamed.SportsBarConfig
import unnamed.SportsDestination
import unnamed.SportsScreenObject
import unnamed.TrackedLiveData
import unnamed.TrackersNavigationRoute
import unnamed.VenueTab
import unnamed.VisibilityConfig
import unnamed.buildSlideNavOptions

/**
 * All mutable state lives in the flow and LiveData holders below and in the two private vars
 * currentMenuItems and pendingAction.
 */
class MoreMenuViewModel(
    private val sessionHandler: SessionHandler,
    private val inboxMessagesBroadcast: MessageCounter,
    private val getUserLoginStatusUseCase: AuthStateResolver,
    private val logEventUseCase: AnalyticCaseUseCase,
    private val appSettingsBroadcast: AppSettingsBroadcast
) : BaseViewModel() {

    /**
     * Each of the three request keys tells which login flow (PIN, biometrics or full login) was
     * opened from this menu, and M_TEXT is the bundle key for the web page address.
     */
    companion object {
        private const val QUICK_LOGIN_PIN_REQUEST_KEY_MENU = "QUICK_LOGIN_PIN_REQUEST_KEY_MENU"
        private const val QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_MENU = "QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_MENU"
        private const val LOGIN_REQUEST_KEY_MENU = "LOGIN_REQUEST_KEY_MENU"
        private const val M_TEXT = "text"
    }

    /**
     * Holds the chatbot visibility, which loadMenu may switch on.
     */
    private val _menuState = MutableStateFlow(MenuState())
    val menuStateFlow: StateFlow<MenuState> = _menuState.asStateFlow()

    /**
     * Publishes the top-level entries, and is republished on every expand or collapse.
     */
    private val _menuItems = MutableLiveData<List<MenuExpandableItem>>()
    val menuItemsLiveData: LiveData<List<MenuExpandableItem>> = _menuItems

    private val _navigationEvents = TrackedLiveData<NavDirections>()
    val navigationLiveData: LiveData<NavDirections> = _navigationEvents

    /**
     * Each triple is a destination id, optional arguments and optional NavOptions; login requests
     * built by RequestFactory travel through here too.
     */
    private val _requestResults =
        TrackedLiveData<Triple<Int, Bundle?, NavOptions?>>()
    val requestResultsLiveData: LiveData<Triple<Int, Bundle?, NavOptions?>> = _requestResults

    /**
     * Carries string resource ids, mostly ones named as URLs, for the observer to resolve.
     */
    private val _messageIds = TrackedLiveData<Int>()
    val messageIdsLiveData: LiveData<Int> = _messageIds

    private val _urlEvents = TrackedLiveData<String>()
    val urlLiveData: LiveData<String> = _urlEvents

    private val _dialogEvents = TrackedLiveData<NewsNavigationUiItem>()
    val dialogLiveData: LiveData<NewsNavigationUiItem> = _dialogEvents

    private val _titleEvents = TrackedLiveData<String>()
    val titleLiveData: LiveData<String> = _titleEvents

    /**
     * Despite the name, this receives every inbox message count emitted by the counter.
     */
    private var _selectedIndexEvents = TrackedLiveData<Int>()
    val selectedIndexLiveData: LiveData<Int> = _selectedIndexEvents

    /**
     * Stays empty until loadMenu runs, so toggleItemExpanded does nothing before then.
     */
    private var currentMenuItems: List<MenuExpandableItem> = emptyList()
    /**
     * Holds only the latest deferred action: a second deferred click replaces the first, and
     * before any deferral it is a no-op.
     */
    private var pendingAction: () -> Unit = {}

    /**
     * Maps a top-level entry to its children. SportsScreenObject and DefaultMenuItem get four
     * each, SingletonSubclass gets one, and every other entry gets none.
     */
    private fun buildMenuItems(menuUiItem: IconLinkItem): List<Destination> =
        when (menuUiItem) {
            SportsScreenObject ->
                listOf(
                    MenuDestination,
                    LoginDestination,
                    DescriptorSerializer2,
                    HelpDestination
                )

            DefaultMenuItem ->
                listOf(SportsDestination, InboxNavigationObject, ProfileDestination, LogoutDestination)

            DefaultSportTab ->
                listOf()

            SettingsDestination ->
                listOf()

            EmptyDrawState ->
                listOf()

            SingletonSubclass ->
                listOf(ExternalLinkDestination)

            else ->
                listOf()
        }

    /**
     * The order fixes the indices toggleItemExpanded uses: 0 is SportsScreenObject, 1 is
     * DefaultMenuItem, and so on up to 5 for SingletonSubclass.
     */
    private fun buildItems() =
        listOf(
            SportsScreenObject.let { MenuExpandableItem(it, expandedItems = buildMenuItems(it)) },
            DefaultMenuItem.let { MenuExpandableItem(it, expandedItems = buildMenuItems(it)) },
            DefaultSportTab.let { MenuExpandableItem(it, expandedItems = buildMenuItems(it)) },
            SettingsDestination.let { MenuExpandableItem(it, expandedItems = buildMenuItems(it)) },
            EmptyDrawState.let { MenuExpandableItem(it, expandedItems = buildMenuItems(it)) },
            SingletonSubclass.let { MenuExpandableItem(it, expandedItems = buildMenuItems(it)) }
        )

    private fun buildVersionTitle(): String {
        val suffix = "6.0.0"
        return "".uppercase(Locale.getDefault()) + " " + suffix
    }

    /**
     * Every call rebuilds the list, which drops any expansion state, and launches another inbox
     * count collection.
     */
    fun loadMenu() {
        currentMenuItems = buildItems()
        _menuItems.value = currentMenuItems
        _titleEvents.value = buildVersionTitle()
        val appSettings = appSettingsBroadcast.settings.value
        // Only the value 1 turns the chatbot on. A null setting or any other value leaves it as it
        // is.
        appSettings?.chatbotVisible?.let { maintenance ->
            if (maintenance == 1) {
                // This writes into the chatbot holder of the current MenuState instead of
                // replacing the state, so the StateFlow keeps the same MenuState instance and does
                // not emit.
                _menuState.value.chatbot.value = VisibilityConfig(true)
            }
        }
        subscribeForInboxCountUpdates()
    }

    private fun subscribeForInboxCountUpdates() {
        launch {
            // collectLatest forwards each new count as it arrives.
            inboxMessagesBroadcast.countFlow.collectLatest { count ->
                _selectedIndexEvents.value = count
            }
        }
    }

    fun showMessage(url: Int) {
        _messageIds.value = url
    }

    /**
     * Invoked after a login that requireLogin asked for, so the click that triggered it can
     * finish.
     */
    fun runPendingAction() {
        pendingAction()
    }

    fun onMenuItemClick(
        menuUiItem: IconLinkItem,
        linkText: String
    ) {
        // Top-level clicks go straight to an event with no login check, and the expandable headers
        // are ignored here because expansion goes through toggleItemExpanded.
        when (menuUiItem) {
            // NAVIGATION
            DefaultSortOption ->
                _navigationEvents.value = MoreMenuDirections.toInbox()

            DefaultTabConfig ->
                _navigationEvents.value = MoreMenuDirections.toLocations()

            // The analytics event is logged in a coroutine, while the dialog is posted at once
            // with a title, a message and no third value.
            PlayTypeSingleton -> {
                launch {
                    logEventUseCase.logCase(AnalyticCase())
                }
                _dialogEvents.value = NewsNavigationUiItem(
                    R.string.playTypeDialogTitle,
                    R.string.playTypeDialogMessage,
                    null
                )
            }
            SportsBarConfig ->
                _messageIds.value = R.string.sportsBarConfigUrl

            // Sent through the raw string channel, not as a resource id like the other links.
            ContactDestination ->
                _urlEvents.value = "2100000000"

            VenueTab ->
                _messageIds.value = R.string.venueTabUrl

            FaqDestination ->
                _messageIds.value = R.string.faqUrl

            // Expandable headers do nothing on click
            SportsScreenObject,
            DefaultMenuItem -> Unit

            // Opens the rewards web page for the given link
            DefaultSportTab,
            SettingsDestination -> {
                // The bundle's text entry is the fixed base address with linkText appended, so
                // each entry's link text selects its own page.
                _requestResults.value =
                    Triple(
                        R.id.webPageDestinationId,
                        bundleOf(
                            M_TEXT to "https://rewards.example" +
                                linkText
                        ),
                        null
                    )
            }

            SingletonSubclass -> Unit

            EmptyDrawState ->
                _navigationEvents.value = MoreMenuDirections.toPromptoRewards()

            is VisibilityConfig ->
                _requestResults.value = Triple(R.id.visibilityDestinationId, null, null)
        }
    }

    /**
     * Five of the eight children go through requireLogin and are deferred when no session exists,
     * while the others post their event directly.
     */
    fun onMenuExpandedItemClick(menuExpandedUiItem: Destination) {
        when (menuExpandedUiItem) {
            // NAV COMPONENT
            MenuDestination ->
                _requestResults.value =
                    Triple(
                        R.id.menuDestinationId,
                        null,
                        null
                    )

            LoginDestination ->
                requireLogin {
                    _navigationEvents.value = MoreMenuDirections.toSettings()
                }

            // The route is encoded with a polymorphic serializer for NavigationRoute2, so the JSON
            // string carries its concrete type and can be decoded back as that base type.
            DescriptorSerializer2 ->
                _navigationEvents.value =
                    MoreMenuDirections.toAdjustTrackers(
                        JsonFactory.json.encodeToString(
                            PolymorphicSerializer(NavigationRoute2::class),
                            TrackersNavigationRoute
                        )
                    )

            HelpDestination ->
                _navigationEvents.value = MoreMenuDirections.toAboutNavigation()

            SportsDestination ->
                requireLogin {
                    _navigationEvents.value = MoreMenuDirections.toNotifications()
                }

            InboxNavigationObject ->
                requireLogin {
                    _navigationEvents.value = MoreMenuDirections.toInbox()
                }

            ProfileDestination ->
                requireLogin {
                    _navigationEvents.value = MoreMenuDirections.toProfile()
                }

            LogoutDestination ->
                requireLogin {
                    _navigationEvents.value = MoreMenuDirections.toLogout()
                }

            ExternalLinkDestination ->
                _messageIds.value = R.string.externalLinkUrl
        }
    }

    /**
     * With a session, the action runs synchronously. Without one, it is stored in pendingAction
     * and a login request is posted instead.
     */
    private fun requireLogin(action: () -> Unit) {
        if (sessionHandler.isLoggedIn()) {
            action()
        } else {
            pendingAction = action
            _requestResults.value =
                when (getUserLoginStatusUseCase.resolveAuthState()) {
                    // BOTH is treated like PIN, BIOMETRICS gets its own route, and any other
                    // result falls back to the full login route. All three use the same request
                    // code and slide animations.
                    LoginMethod.PIN, LoginMethod.BOTH ->
                        RequestFactory.create(
                            PreLobbyLaunchConfig(
                                QuickLoginPinRoute,
                                QUICK_LOGIN_PIN_REQUEST_KEY_MENU,
                                R.id.menuRequestCode
                            ),
                            buildSlideNavOptions()
                        )

                    LoginMethod.BIOMETRICS ->
                        RequestFactory.create(
                            PreLobbyLaunchConfig(
                                QuickLoginBiometricsRoute,
                                QUICK_LOGIN_BIOMETRICS_REQUEST_KEY_MENU,
                                R.id.menuRequestCode
                            ),
                            buildSlideNavOptions()
                        )

                    else ->
                        RequestFactory.create(
                            PreLobbyLaunchConfig(
                                LoginRoute,
                                LOGIN_REQUEST_KEY_MENU,
                                R.id.menuRequestCode
                            ),
                            buildSlideNavOptions()
                        )
                }
        }
    }

    /**
     * Example: with six entries, index 2 flips isExpanded on DefaultSportTab, while index 6 or -1
     * returns without publishing anything.
     */
    fun toggleItemExpanded(index: Int) {
        if (index < 0 || index >= currentMenuItems.size) return
        currentMenuItems =
            currentMenuItems
                .mapIndexed { i, item ->
                    if (i == index) item.copy(isExpanded = !item.isExpanded) else item
                }.toMutableList()
        // A fresh copy is published each time, so observers get a new list instance.
        _menuItems.value = currentMenuItems.toList()
    }
}
