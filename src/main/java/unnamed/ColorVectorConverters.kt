/*
 * Exposes the ColorConverterFactory singleton through an extension property; each read returns
 * that same instance.
 */
package unnamed

object ColorVectorConverters {
    private val converterFactory: (G60) -> eN5<k60, ColorAnimationVector> = ColorConverterFactory

    val k60.a.VectorConverter: (G60) -> eN5<k60, ColorAnimationVector>
        get() = converterFactory
}
