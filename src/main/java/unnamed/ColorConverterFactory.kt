/*
 * For a given color space, builds a two-way animation converter: ColorToVector4Function encodes
 * colors, and a Vector4ToColorFunction bound to that space decodes them.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object ColorConverterFactory: Lambda<eN5<k60, ColorAnimationVector>>(1),
    (G60) -> eN5<k60, ColorAnimationVector> {
    override fun invoke(colorSpace: G60): eN5<k60, ColorAnimationVector> {
        return AnimationConverters.converterOf(ColorToVector4Function, Vector4ToColorFunction(colorSpace))
    }
}
