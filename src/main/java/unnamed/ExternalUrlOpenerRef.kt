package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import androidx.navigation.NavController

/**
 * The receiver must be a NavController; a null url is passed through unchecked.
 */
internal class ExternalUrlOpenerRef(receiver: Any) :
    FunctionReferenceImpl(1, receiver, UrlOpener::class.java, "openExternalUrl", "openExternalUrl(Landroidx/navigation/NavController;Ljava/lang/String;)V", 1),
    (String?) -> Unit {
    fun openExternalUrl(url: String?) {
        UrlOpener.openExternalUrl(receiver as NavController, url)
    }

    override fun invoke(url: String?) = openExternalUrl(url)
}
