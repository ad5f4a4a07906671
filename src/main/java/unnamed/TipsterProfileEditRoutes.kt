package unnamed

import kotlinx.serialization.Serializable

// The screens a tipster's own profile opens to change what others see of them.

/** Choosing the favourite team (tipsterSelectTeamScreen). */
@Serializable
data object TipsterSelectTeamRoute : NavigationRoute2()

/** Choosing the avatar (tipsterSelectAvatarScreen). */
@Serializable
data object TipsterAvatarsRoute : NavigationRoute2()

/** Changing the nickname (tipsterChangeNicknameScreen). */
@Serializable
data object TipsterChangeNicknameRoute : NavigationRoute2()

/** Searching tipsters and stores (tipsterSearchScreen). */
@Serializable
data object TipsterSearchRoute : NavigationRoute2()
