package unnamed

import androidx.compose.ui.unit.Density

public interface PointerInputHost : Density {
    public val viewConfiguration: MenuLayoutStyle

    /**
     * Runs [block] with an [AwaitPointerEventScope] as receiver and returns its result.
     */
    public suspend fun <R> runWithScope(block: suspend AwaitPointerEventScope.() -> R): R

    /**
     * Default does nothing; implementers override it only to honour intercept requests.
     */
    public fun onRequestDisallowIntercept(disallowIntercept: Boolean) {}
}
