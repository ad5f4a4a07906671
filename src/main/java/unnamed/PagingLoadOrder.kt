/*
 * Orders two Hx1 values by a() first and consults LoadOrderComparator with the load type only when
 * the a() values tie.
 */
package unnamed

object PagingLoadOrder {

    @JvmStatic
    fun Hx1.isNewerThan(
        previous: Hx1,
        loadType: vk2,
    ): Boolean {
        if (a() > previous.a()) {
            return true
        }
        if (a() < previous.a()) {
            return false
        }
        return LoadOrderComparator.compare(b(), previous.b(), loadType)
    }
}
