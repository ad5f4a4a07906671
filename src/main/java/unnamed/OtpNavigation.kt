/*
 * Registers the OTP flow as a nested navigation graph starting at OtpRoute, holding the send,
 * enter and loyalty selection screens. A success destination is added beside the graph, and every
 * destination reports through handleNavigationEvent.
 */
package unnamed

import androidx.navigation.NavGraphBuilder
import androidx.navigation.navigation
import gr.dorberen.store.domain.onboarding.sendotp.entity.OtpType
import kotlin.reflect.typeOf

fun NavGraphBuilder.otpNavigation(
    handleNavigationEvent: (NavigationEvent) -> Unit
) {
    // The OtpType type map is passed to the graph and to both OTP screens, so route arguments of
    // that type can be encoded and decoded.
    navigation<OtpNavigationRoute>(
        typeMap = mapOf(typeOf<OtpType>() to OtpTypeOptions),
        startDestination = OtpRoute::class
    ) {
        addOtpSendScreen(
            handleNavigationEvent = handleNavigationEvent,
            typeMap = mapOf(typeOf<OtpType>() to OtpTypeOptions)
        )
        enterOtpScreen(
            handleNavigationEvent = handleNavigationEvent,
            typeMap = mapOf(typeOf<OtpType>() to OtpTypeOptions)
        )
        loyaltySelectionScreen(handleNavigationEvent)
    }
    // Outside the OTP graph, so it stays reachable once that graph is popped.
    otpSuccessDestination(handleNavigationEvent)
}
