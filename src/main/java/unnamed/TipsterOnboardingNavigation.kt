package unnamed

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/** The tipster onboarding's way out: once the player is a tipster, the tipster home (feed). */
object TipsterOnboardingNavigation {
    fun toTipsterHome(): NavDirections = ActionOnlyNavDirections(R.id.action_tipsterOnboarding_to_tipsterFeed)
}
