/*
 * Fixed scope with unit density, unspecified size and left-to-right layout.
 */
package unnamed

internal object UnitDensityScope : DensityScope {
    override val size: SizeItem = SizeItem.unspecified
    override val density: Density = Density(1f, 1f)
    override val layoutDirection: LayoutDirection = LayoutDirection.Ltr
}
