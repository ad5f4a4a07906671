/*
 * Sealed set of events a screen can report, so a when over ScreenAction can cover every case
 * without an else branch. Most cases carry one value. Back and Close are singletons with no data.
 */
package unnamed

import androidx.navigation.NavController

/**
 * The cases are plain classes, not data classes, so two actions holding equal values do not
 * compare equal.
 */
sealed interface ScreenAction {
    class LanguageSelected(val language: String) : ScreenAction

    /**
     * Bundles the NavController with callbacks so a handler can navigate for the chosen menu item
     * or start ticket scanning, tipsters or missions.
     */
    class ScreenNavigation(
        val navController: NavController,
        val model: MenuItemModel,
        val onScanTicketClick: () -> Unit,
        val goToTipsters: () -> Unit,
        val goToMissions: () -> Unit
    ) : ScreenAction

    class LoyaltyStatus(val isUserLoyalty: Boolean) : ScreenAction
    class DeviceUuid(val uuid: String?) : ScreenAction
    object Back : ScreenAction
    class LoyaltyVouchers(val loyaltyVouchers: List<String>) : ScreenAction
    class BarcodeScanned(val barcode: Barcode?) : ScreenAction
    object Close : ScreenAction
    class TypeSelected(val type: NavigationTarget) : ScreenAction
    class PlayerSelected(val playerId: String?) : ScreenAction
    class ScreenViewed(val screenName: String) : ScreenAction
    class TypeChanged(val type: Variant) : ScreenAction
    class StoreOpened(val storeData: StoreData) : ScreenAction
    class ToolbarScreen(val toolbarScreen: CategoryTab) : ScreenAction
    class LanguageChanged(val languageCode: String) : ScreenAction
    class CookiesAccepted(val cookies: List<RetailCookie>) : ScreenAction
    class CookiesRejected(val cookies: List<RetailCookie>) : ScreenAction
    class PlayerOpened(val playerId: String?) : ScreenAction
}
