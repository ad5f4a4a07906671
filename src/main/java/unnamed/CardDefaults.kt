/*
 * Holds shared card defaults: a local that defaults to a new RippleConfiguration, three
 * CardPadding presets, and a border factory that reuses two prebuilt RippleIndication instances
 * when both radius and color are left at their defaults.
 */
package unnamed

object CardDefaults {
    val defaultLocal = localOf { RippleConfiguration() }
    private val boundedBorder = unnamed.RippleIndication(true, DensityConverter.Default.value, PackedColor.Default.value)
    private val unboundedBorder = unnamed.RippleIndication(false, DensityConverter.Default.value, PackedColor.Default.value)
    val defaultPadding = CardPadding(0.16f, 0.24f, 0.08f, 0.24f)
    val compactPadding = CardPadding(0.08f, 0.12f, 0.04f, 0.12f)
    val tightPadding = CardPadding(0.08f, 0.12f, 0.04f, 0.10f)

    fun border(
        bounded: Boolean = true,
        radius: DensityConverter = DensityConverter.Default.value,
        color: PackedColor = PackedColor.Default.value
    ): IndicationFactory {
        // Any non-default radius or color builds a new RippleIndication on every call.
        return if (radius == DensityConverter.Default.value && color == PackedColor.Default.value) {
            if (bounded) boundedBorder else unboundedBorder
        } else {
            unnamed.RippleIndication(bounded, radius, color)
        }
    }
}
