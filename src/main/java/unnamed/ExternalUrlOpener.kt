/*
 * Turns a NavController receiver into a function that passes a nullable link URL to
 * UrlOpener.openExternalUrl.
 */
package unnamed

import androidx.navigation.NavController
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to `openExternalUrl` bound to a [NavController].
 */
internal class ExternalUrlOpener(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    UrlOpener::class.java,
    "openExternalUrl",
    "openExternalUrl(Landroidx/navigation/NavController;Ljava/lang/String;)V",
    1,
), (String?) -> Unit {
    override fun invoke(link_url: String?) {
        // The cast runs per call, so a receiver of another type throws only when invoked.
        UrlOpener.openExternalUrl(receiver as NavController, link_url)
    }
}
