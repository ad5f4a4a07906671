/*
 * Functional interface whose single action runs with a Detachable receiver.
 */
package unnamed

@LocalAnnotation
fun interface ActionHandler {
    fun Detachable.handle()
}
