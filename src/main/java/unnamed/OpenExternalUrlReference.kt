/*
 * Binds a NavController to the openExternalUrl extension, giving a callback on a nullable URL
 * string.
 */
package unnamed

import androidx.navigation.NavController
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenExternalUrlReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, UrlOpener::class.java, "openExternalUrl", "openExternalUrl(Landroidx/navigation/NavController;Ljava/lang/String;)V", 1), Function1<String?, Unit> {
    override fun invoke(p1: String?) {
        openUrl(p1)
    }
    /**
     * The URL, null or not, is passed through; a receiver other than NavController fails the cast.
     */
    fun openUrl(p1: String?) {
        (this.receiver as NavController).openExternalUrl(p1)
    }
}
