/*
 * Applies the captured flag to launchSingleTop; true reuses the destination already on top instead
 * of adding a copy.
 */
package unnamed

import androidx.navigation.NavOptionsBuilder

class SingleTopSetterA(private val singleTop: Boolean) :
    (NavOptionsBuilder) -> Unit {
    fun applySingleTop(sheetConfig: NavOptionsBuilder) {
        sheetConfig.launchSingleTop = singleTop
    }

    override fun invoke(sheetConfig: NavOptionsBuilder) = applySingleTop(sheetConfig)
}
