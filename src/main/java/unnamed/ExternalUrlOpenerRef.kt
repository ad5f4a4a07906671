package unnamed

/**
 * The receiver must be a jb3; a null url is passed through unchecked.
 */
internal class ExternalUrlOpenerRef(receiver: Any) :
    Rv1(1, receiver, UrlOpener::class.java, "openExternalUrl", "openExternalUrl(Landroidx/navigation/NavController;Ljava/lang/String;)V", 1),
    (String?) -> Unit {
    fun openExternalUrl(url: String?) {
        UrlOpener.openExternalUrl(receiver as jb3, url)
    }

    override fun invoke(url: String?) = openExternalUrl(url)
}
