/*
 * A single-method contract for handling a prefetch request, where implementations must also accept
 * a null argument.
 */
package unnamed

@LocalAnnotation
interface PrefetchRequestHandler {
    fun handle(prefetchRequest: ContainsGraphicsElementUseCase?)
}
