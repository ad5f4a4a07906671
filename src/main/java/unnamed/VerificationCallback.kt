package unnamed

import gr.dorberen.login.domain.model.PendingVerificationModel

/**
 * Receives callbacks from the verification widget.
 */
abstract class VerificationCallback {
    /**
     * Called when the close-widget response is received.
     *
     * @param closeWidgetResponse The pending verification model containing verification details.
     */
    open fun onCloseWidgetResponse(closeWidgetResponse: PendingVerificationModel) {}

    /**
     * Called with a URL to open.
     *
     * @param url The URL to open.
     */
    abstract fun openUrl(url: String)
}
