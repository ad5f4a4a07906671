package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Interface for providing layout direction information. This interface extends [Density], which
 * means it provides access to density-related measurements while also exposing the current
 * layout direction.
 */
public interface LayoutDirectionAware : Density {
    /**
     * The current layout direction within this scope.
     */
    public val layoutDirection: LayoutDirection

    /**
     * Defaults to false without reading layoutDirection; implementations must override it to
     * report RTL.
     */
    public val isRtl: Boolean
        get() = false
}
