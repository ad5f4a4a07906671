package unnamed

import androidx.compose.ui.unit.LayoutDirection

/**
 * Provides properties to access information about the layout host.
 *
 * @property layoutDirection The layout direction for this host.
 * @property isRtlOverride `false` unless an implementation overrides it.
 */
public interface LayoutHost {

    public val isFocused: Boolean
    public val constraints: Transformable
    public val layoutDirection: LayoutDirection
    public val height: Int
    public val isVisible: Boolean
    /**
     * The only member with a default; implementations must supply every other property.
     */
    public val isRtlOverride: Boolean get() = false

}
