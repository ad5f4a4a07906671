/*
 * Wraps ExternalNavigator.openExternalUrl as a String callback, passing the held NavController and
 * the given URL on each invoke.
 */
package unnamed

import androidx.navigation.NavController

private class OpenExternalUrlReference2(private val receiver: NavController) : Function1<String, Unit> {
    fun openExternalUrl5(p0: String) {
        ExternalNavigator.openExternalUrl(receiver, p0)
    }

    override fun invoke(p0: String) {
        openExternalUrl5(p0)
    }
}
