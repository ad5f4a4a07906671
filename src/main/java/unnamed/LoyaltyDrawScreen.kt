package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavArgument
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.createGraph

/**
 * The loyalty draws (LoyaltyDrawFragment): the draws graph that LoyaltyNavHost runs (addDrawsDetailsDestination: the
 * lobby, an active draw's details and taking part, an ended draw's details), in a host of its own under the route its
 * screens share their view model by. [drawId] opens that draw at once, taking part when [participate] (the
 * dashboard's draws deep link): the lobby's id and participate arguments; back leaves the details first, then the
 * screen ([onBack]).
 */
@Composable
fun LoyaltyDrawScreen(drawId: String, participate: Boolean, onBack: () -> Unit) {
    val navController = rememberNavController()
    val title = remember { mutableStateOf(StringResTextBuilder(ResourceIds.loyaltyDrawsTitle)) }
    val graph = remember(navController) {
        navController.createGraph(LoyaltyRoute.DrawsNavGraphRoute.route, LoyaltyRoute.LobbyNavGraphRoute.route) {
            addDrawsDetailsDestination(navController) { navController.navigate(it.second.route) { launchSingleTop = true } }
        }.apply {
            findNode(LoyaltyRoute.DrawsNavGraphRoute.route)?.run {
                addArgument("id", NavArgument.Builder().setType(NavType.StringType).setDefaultValue(drawId).build())
                addArgument("participate", NavArgument.Builder().setType(NavType.StringType).setDefaultValue(if (participate) "1" else "0").build())
            }
        }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        LoyaltyLobbyToolbar(
            title = title,
            onBackClicked = {
                if (navController.currentDestination?.route?.startsWith(LoyaltyRoute.DrawsLobbyRoute.route) != false) onBack()
                else navController.popBackStack()
            },
        )
        NavHost(navController = navController, graph = graph, modifier = Modifier.weight(1F))
    }
}
