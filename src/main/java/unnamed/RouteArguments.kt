package unnamed

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument

/** The string arguments of a sportsbook route, by name, as its screens read them back. */
object RouteArguments {
    fun of(vararg names: String): List<NamedNavArgument> =
        names.map { name -> navArgument(name) { type = NavType.StringType; nullable = true } }
}
