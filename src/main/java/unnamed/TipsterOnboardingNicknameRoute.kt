/*
 * Argument-free route object whose serialized form uses the fixed serial name given below.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("gr.dorberen.store.ui.tipster.onboarding.nickname.navigation.TipsterOnboardingNicknameRoute")
data object TipsterOnboardingNicknameRoute : NavigationRoute2()
