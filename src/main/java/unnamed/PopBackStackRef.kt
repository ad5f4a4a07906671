/*
 * Casts d to rc3 and calls Y(), discarding any result, as a () -> Unit.
 */
package unnamed

internal class PopBackStackRef(receiver: Any) :
    y4(0, receiver, rc3::class.java, "popBackStack", "popBackStack()Z", 8),
    () -> Unit {
    fun popBackStack() {
        (d as rc3).Y()
    }

    override fun invoke() = popBackStack()
}
