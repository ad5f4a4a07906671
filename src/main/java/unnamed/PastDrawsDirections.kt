package unnamed

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/* Safe Args directions out of the past draws list (DrawsViewModel): a draw's results, details and info. */

object DrawResultsDirections {
    fun toDrawResults(): NavDirections = ActionOnlyNavDirections(R.id.action_pastDraws_to_drawResults)
}

object DrawDetailsDirections {
    fun toDrawDetails(): NavDirections = ActionOnlyNavDirections(R.id.action_pastDraws_to_drawDetails)
}

object DrawInfoDirections {
    fun toDrawInfo(): NavDirections = ActionOnlyNavDirections(R.id.action_pastDraws_to_drawInfo)
}
