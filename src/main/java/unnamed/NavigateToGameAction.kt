package unnamed

import androidx.navigation.NavController

class NavigateToGameAction(private val navigator: NavController) : Function1<ad3, Unit> {
    /**
     * Applies three settings to the builder; only the first depends on the captured NavController.
     */
    fun navigateToGame(builder: ad3) {
        builder.d(gc3.l.d(navigator.z()).t()) { d(true) }
        builder.i(true)
        builder.m(true)
    }

    override fun invoke(builder: ad3) {
        navigateToGame(builder)
    }
}
