/*
 * Always applies the given single-top flag. It adds a popUpTo with PopUpToNonInclusiveConfig only
 * when popUpEnabled is true and popUpToId is non-null; otherwise the back stack is left alone.
 */
package unnamed

import androidx.navigation.NavOptionsBuilder

internal class NavigateWithOptionalPopUp(
    private val launchSingleTop: Boolean,
    private val popUpEnabled: Boolean,
    private val popUpToId: Int?,
) : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = launchSingleTop
        if (popUpEnabled) {
            popUpToId?.let { id ->
                navigate.popUpTo(id, PopUpToNonInclusiveConfig)
            }
        }
    }
}
