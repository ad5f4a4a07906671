package unnamed

import kotlin.jvm.internal.Lambda

internal class Vector4ToColorFunction(private val colorSpace: G60) : Lambda<k60>(1), (ColorAnimationVector) -> k60 {
    override fun invoke(vector: ColorAnimationVector): k60 {
        // Components are clamped before the color is converted into the target space.
        val l = vector.v2().coerceIn(0f, 1f)
        // Out-of-range values are clamped, e.g. a = 0.7 becomes 0.5 and alpha = -0.1 becomes 0.
        val a = vector.v3().coerceIn(-0.5f, 0.5f)
        val b = vector.v4().coerceIn(-0.5f, 0.5f)
        val alpha = vector.v1().coerceIn(0f, 1f)
        // Built in U60.D(), the space encoding uses, then converted to colorSpace.
        return ColorFactory.create(
            l,
            a,
            b,
            alpha,
            U60.D(),
        ).k(colorSpace)
    }
}
