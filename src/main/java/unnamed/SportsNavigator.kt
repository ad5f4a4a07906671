package unnamed

import timber.log.Timber
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.squareup.moshi.Moshi
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.betslip.RetailBetSlipViewModel
import gr.dorberen.sportsbook.ui.home.RetailHomeViewModel
import gr.dorberen.sportsbook.ui.hotbets.TipsterHotBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.live.LiveViewModel
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Turns screen callbacks into navigation. Each navigateTo* method builds a route string under the
 * current parent route, and navigation errors are only logged, never rethrown.
 */
class SportsNavigator(
    private val navController: rc3,
    private val retailHomeViewModel: RetailHomeViewModel,
    private val betSlipViewModel: RetailBetSlipViewModel,
    private val tipsterHotBetsViewModel: TipsterHotBetsViewModel,
    private val liveScreenViewModel: LiveViewModel,
    private val showLoginDialog: () -> Unit,
    private val showRegisterDialog: () -> Unit,
    private val refreshToolbar: (CategoryTab) -> Unit,
    private val refreshBalance: () -> Unit,
    private val onScanTicketClick: () -> Unit,
    private val opapStoreDeeplink: (LeaderboardTab) -> Unit,
    private val azMenuModelManager: MenuRepository,
    private val updateAppBarColors: (Color2, Color2, Color2) -> Unit,
    private val logScreen: (ScreenAction) -> Unit,
    private val onMenuItemClicked: (MenuItemModel) -> Unit,
    private val fetchHotBets: () -> Unit,
) {
    // Builds "<parent route>/competitionScreen/<encoded segments>?<query>" and navigates to it.
    private fun navigateToCompetition(
        tournamentId: String,
        competitionTab: String?,
    ) {
        val pathArgs = listOf<String?>(tournamentId)
        // Query values go in without URL encoding, and a null competitionTab is written as the
        // text null, giving "?competitionTabToNavigate=null".
        val queryArgs = listOf("competitionTabToNavigate" to competitionTab)
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            // URLEncoder uses form encoding, so a space becomes "+" and "/" becomes "%2F". An id
            // can therefore never add an extra path segment.
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        }
        // With no parent route nothing is navigated and nothing is logged.
        val baseRoute = navController.v()?.d()?.C()?.D()
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/competitionScreen$path$query"
                // launchSingleTop stops a second copy of the same destination from stacking when
                // it is already on top.
                navController.T(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    private fun navigateToMyCoupons(
        sportId: String?,
        couponId: String?,
        mode: String,
    ) {
        val pathArgs = listOf<String?>(couponId, mode, sportId)
        val queryArgs = emptyList<Pair<String, String?>>()
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            // Moshi's String adapter writes a null argument as JSON null, so a null couponId or
            // sportId becomes the literal segment "null" instead of being left out.
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            // An empty string encodes to empty and is skipped, so later segments shift left:
            // couponId "" with mode "m" and sportId "1" gives "/m/1" instead of three segments.
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        }
        val baseRoute = navController.v()?.d()?.C()?.D()
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/myCoupons$path$query"
                navController.T(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    private fun onQuickLinkClick(quickLink: PopularsModel) {
        handleDeepLink(quickLink)
    }

    private fun onOutcomeClick(outcome: EventOutcome) {
        betSlipViewModel.addUpdateQuickBet(outcome)
    }

    private fun navigateToSportCoupon(
        sportId: String,
        sportName: String,
        couponId: String,
        selectedChipId: String?,
    ) {
        val pathArgs = listOf<String?>(sportId, couponId)
        // A null selectedChipId still appears in the query, as "selectedChipId=null".
        val queryArgs = listOf("sportName" to sportName, "selectedChipId" to selectedChipId)
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        }
        val baseRoute = navController.v()?.d()?.C()?.D()
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/sportScreen$path$query"
                navController.T(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    private fun navigateToOutrights(tournamentId: String) {
        val pathArgs = listOf<String?>(tournamentId)
        // Same competitionScreen route as navigateToCompetition, with the tab fixed to outrights.
        val queryArgs = listOf<Pair<String, String?>>("competitionTabToNavigate" to "outrights")
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        }
        val baseRoute = navController.v()?.d()?.C()?.D()
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/competitionScreen$path$query"
                navController.T(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    private fun navigateToEvent(
        eventArguments: EventArguments,
        sportDetails: SportDetails,
    ) {
        val pathArgs = listOf<String?>(eventArguments.id)
        val queryArgs =
            listOf<Pair<String, String?>>(
                "sportId" to sportDetails.id,
                "sportName" to sportDetails.name,
                "eventType" to eventArguments.type.name,
            )
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        }
        val baseRoute = navController.v()?.d()?.C()?.D()
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/event$path$query"
                navController.T(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    @Composable
    private fun getSpecialCompetitionBannerData(route: String): CompetitionBannerData? {
        val bannerImage = azMenuModelManager.assetsConfig.a()?.image
        // Keyed on the banner image: a different image rebuilds the derived value.
        val bannerData by remember(bannerImage) {
            derivedStateOf {
                // Shown only on the configured screens and when both image and menu id are set.
                val banner = azMenuModelManager.assetsConfig.a()
                if (banner != null &&
                    banner.screens?.contains(route) == true &&
                    azMenuModelManager.assetsConfig.a()?.image != null &&
                    azMenuModelManager.assetsConfig.a()?.menuId != null
                ) {
                    val menuId = azMenuModelManager.assetsConfig.a()?.menuId
                    // Refreshes the configured menu item each time the banner qualifies and the
                    // value is derived, before the banner data is returned.
                    azMenuModelManager.findMenuItem(menuId ?: "")?.refresh()
                    CompetitionBannerData(azMenuModelManager.assetsConfig.a()?.image) {
                        navigateToCompetitionScreen()
                    }
                } else {
                    null
                }
            }
        }
        return bannerData
    }

    private fun onVirtualSportClick(
        code: String,
        title: String,
    ) {
        navigateToVirtualSport(code, title)
    }

    private fun openUrl(url: String) {
        navController.navigateToUrl(url)
    }

    private fun openEventUrl(url: String) {
        navController.navigateToUrl(url)
    }

    private fun navigateBack() {
        navController.X()
    }

    private fun navigateToMyCouponsWithoutSport(
        couponId: String?,
        mode: String,
    ) {
        // "NO_SPORT" takes the sportId position, so the path keeps the same three positions as
        // navigateToMyCoupons.
        val pathArgs = listOf<String?>(couponId, mode, "NO_SPORT")
        val queryArgs = emptyList<Pair<String, String?>>()
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        }
        val baseRoute = navController.v()?.d()?.C()?.D()
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/myCoupons$path$query"
                navController.T(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    private fun navigateToSport(
        sportId: String,
        sportName: String,
    ) {
        // "NO_SPORT" sits in the second position, where navigateToSportCoupon puts couponId.
        val pathArgs = listOf<String?>(sportId, "NO_SPORT")
        val queryArgs = listOf<Pair<String, String?>>("sportName" to sportName)
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        }
        val baseRoute = navController.v()?.d()?.C()?.D()
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/sportScreen$path$query"
                navController.T(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }

    private fun refreshToolbarTitle(
        title: String?,
        subtitle: String?,
    ) {
        refreshToolbar(CategoryTab.Custom(title, subtitle))
    }

    // Leaves the current entry first, then opens the given event.
    private fun reopenEvent(
        sportId: String?,
        sportName: String?,
        eventArguments: EventArguments,
    ) {
        navController.Y()
        val pathArgs = listOf<String?>(eventArguments.id)
        val queryArgs =
            listOf(
                "sportId" to sportId,
                "sportName" to sportName,
                "eventType" to eventArguments.type.name,
            )
        val moshi = Moshi.Builder().build()
        var query = ""
        var path = ""
        for (arg in pathArgs) {
            val adapter = moshi.adapter(String::class.java)
            val encoded =
                URLEncoder.encode(if (arg is String) arg else adapter.toJson(arg), StandardCharsets.UTF_8.toString())
            if (encoded.isNotEmpty()) {
                path = "$path/$encoded"
            }
        }
        if (queryArgs.isNotEmpty()) {
            query = queryArgs.joinToString(separator = "&", prefix = "?") { "${it.first}=${it.second}" }
        }
        // This is read after Y() returns, so the parent route reflects the controller's state
        // after the current entry has been left.
        val baseRoute = navController.v()?.d()?.C()?.D()
        if (baseRoute != null) {
            try {
                val route = "$baseRoute/event$path$query"
                navController.T(route) { launchSingleTop = true }
                Timber.tag("navigationExtensions").i("navigating to: $route")
            } catch (e: Exception) {
                Timber.tag("navigationExtensions").d(e.toString())
            }
        }
    }
}
