/*
 * When invoked, passes the held flag and false to setSwipeOpen.
 */
package unnamed

internal class ClearFlagAction(val flag: MutableStateHolder<Boolean>) : () -> Unit {
    override fun invoke() {
        setSwipeOpen(flag, false)
    }

}
