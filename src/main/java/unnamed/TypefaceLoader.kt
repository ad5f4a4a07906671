/*
 * Resolves a TypefaceRequest synchronously to a Typeface2.FixedValue, choosing the source by the
 * kind of font family. Null, default and descriptor families go through the resolver from
 * FontVariationHelper, using the requested weight and style. Platform families build their
 * typeface directly. Any other family kind returns null.
 */
package unnamed

import android.graphics.Typeface

class TypefaceLoader {
  private val resolver = FontVariationHelper.createFontFactory()
  fun loadTypeface(
    typefaceRequest: TypefaceRequest,
    platformFontLoader: FontLoader,
    onAsyncCompletion: (Typeface2.FixedValue) -> Unit,
    createDefaultTypeface: (TypefaceRequest) -> Any,
  ): Typeface2? {
    val familyTypefaces = typefaceRequest.fontFamily
    val typeface =
      when (familyTypefaces) {
        null,
        is DefaultFontFamily -> {
          resolver.loadDefault(typefaceRequest.weight, typefaceRequest.fontStyle)
        }

        is FontFamilyDescriptor -> {
          val weight = typefaceRequest.weight
          val style = typefaceRequest.fontStyle
          resolver.loadFamily(familyTypefaces, weight, style)
        }

        is PlatformFontFamily -> {
          // The cast throws ClassCastException unless the platform family's typeface is a
          // TypefaceResolver. Only this branch passes fontVariation.
          val platformTypeface =
            familyTypefaces.typeface as TypefaceResolver
          platformTypeface.createTypeface(
            weight = typefaceRequest.weight,
            fontStyle = typefaceRequest.fontStyle,
            variationSettings = typefaceRequest.fontVariation
          )
        }

        else -> return null
      }
    return Typeface2.FixedValue(typeface)
  }
}
