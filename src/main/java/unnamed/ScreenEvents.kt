package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * The wallet screen's one-off events, each consumed once by WalletScreenEffects: a sheet to open
 * in the wallet's graph, the top-up's camera, scrolling, an error message, closing the wallet, a
 * QR code to show or share, a page to open.
 */
class ScreenEvents {
    val dialogArgs = NavigationState<Pair<Int, Bundle?>>()
    val cashIn = NavigationState<NavDirections>()
    val scrollRequest = NavigationState<Unit>()
    val scrollToStart = NavigationState<Int>()
    val errorMessage = NavigationState<Int>()
    val dismissDialog = NavigationState<Unit>()
    val showQrCode = NavigationState<String>()
    val copyQrCode = NavigationState<String>()
    val openUrl = NavigationState<String>()
}

typealias SEWalletScreen = ScreenEvents
