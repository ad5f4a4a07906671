package unnamed

/**
 * A [q51] bound to the given [thread].
 */
class ThreadBoundContext(override val thread: Thread) : q51() {

}
