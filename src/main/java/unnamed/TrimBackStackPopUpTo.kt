/*
 * PopUpToBuilder block handed to popUpTo; it only calls d(true) on the builder.
 */
package unnamed

import androidx.navigation.PopUpToBuilder

object TrimBackStackPopUpTo : Function1<PopUpToBuilder, Unit> {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.apply {
            d(true)
        }
    }
}
