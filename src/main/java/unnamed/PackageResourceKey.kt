/*
 * Pairs a package name and resource id with a privately kept density.
 */
package unnamed

class PackageResourceKey(
    val packageName: String,
    val resId: Int,
    density: Int,
) : Callback() {
    private val density: Int

    init {
        this.density = density
    }
}
