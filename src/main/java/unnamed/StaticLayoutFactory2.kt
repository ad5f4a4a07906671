package unnamed

import android.text.StaticLayout

/**
 * Lets a caller check whether an existing layout is supported before building one from
 * StaticLayoutParams.
 */
internal interface StaticLayoutFactory2 {
    /**
     * `True` if the provided StaticLayout is supported in the given context, otherwise
     * `false`.
     */
    fun isLayoutSupported(
        layout: StaticLayout,
        useFallbackLineSpacing: Boolean,
    ): Boolean

    /** Returns a suitable [StaticLayout] according to the specified parameters. */
    fun createLayout(params: StaticLayoutParams): StaticLayout
}
