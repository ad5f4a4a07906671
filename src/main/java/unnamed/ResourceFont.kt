package unnamed

/**
 * A font identified by a resource id.
 *
 * @param resId The id of the resource.
 * @param weight The weight of the font.
 * @param style The style of the font.
 * @param variationSettings The variation settings to apply to this font.
 * @param loadingStrategy The loading strategy to use for this font.
 */
class ResourceFont(
    val resId: Int,
    private val weight: fr1,
    private val style: Int,
    val variationSettings: er1.d,
    private val loadingStrategy: Int,
) : zq1 {

    override fun a(): Int = loadingStrategy

    override fun b(): fr1 = weight

    override fun c(): Int = style

    /**
     * Fonts are equal only if resId, weight, style, variationSettings and loading strategy all
     * match. Style and strategy are compared through br1.f and Mq1.e.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ResourceFont) {
            return false
        }
        if (resId != other.resId) {
            return false
        }
        if (b() != other.b()) {
            return false
        }
        if (!br1.f(c(), other.c())) {
            return false
        }
        if (variationSettings != other.variationSettings) {
            return false
        }
        if (!Mq1.e(a(), other.a())) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same five fields equals compares, so equal fonts hash equally.
        return (((resId * 31 + b().hashCode()) * 31 + br1.g(c())) * 31 + Mq1.f(a())) * 31 +
            variationSettings.hashCode()
    }

    override fun toString(): String {
        // variationSettings is left out, so fonts that are not equal can print the same.
        return "ResourceFont(resId=" + resId + ", weight=" + b() + ", style=" + br1.h(c()) +
            ", loadingStrategy=" + Mq1.g(a()) + ")"
    }
}
