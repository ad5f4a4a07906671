/*
 * Base for hosts whose toolbar requester is set after construction; subclasses supply setup and
 * teardown.
 */
package unnamed

abstract class ToolbarHost {
    var toolbarRequester: TextContextMenuToolbarHandlerNode? = null

    abstract fun onSetup()

    abstract fun onTeardown()

    /**
     * failState must not return, since requester is then returned as non-null.
     */
    fun requireToolbarRequester(): TextContextMenuToolbarHandlerNode {
        val requester = toolbarRequester
        if (requester == null) {
            failState("ToolbarRequester is not initialized.")
        }

        return requester
    }
}
