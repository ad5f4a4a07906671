/*
 * Holds a reassignable lambda that runs with a Detachable receiver.
 */
package unnamed

class ContentBlock (
    var block: Detachable.() -> Unit
)
