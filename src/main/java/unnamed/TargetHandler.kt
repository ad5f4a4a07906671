/*
 * Contract for handlers that test whether they accept a HandlerTarget and process it.
 */
package unnamed

interface TargetHandler {
    fun process(target: HandlerTarget)
    fun accepts(target: HandlerTarget): Boolean
}
