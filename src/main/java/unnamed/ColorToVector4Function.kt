package unnamed

import kotlin.jvm.internal.Lambda

internal object ColorToVector4Function : Lambda<ColorAnimationVector>(1), (k60) -> ColorAnimationVector {
    override fun invoke(color: k60): ColorAnimationVector {
        // Alpha goes first, followed by the three components of the converted color.
        val converted = color.k(U60.D())
        // Order must match Vector4ToColorFunction, which reads v1 as alpha and v2..v4 as
        // components.
        return ColorAnimationVector(
            converted.p(),
            converted.t(),
            converted.s(),
            converted.q(),
        )
    }
}
