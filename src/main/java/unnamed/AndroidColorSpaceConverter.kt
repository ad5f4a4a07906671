/*
 * Maps the library's ColorSpace values to platform android.graphics.ColorSpace objects. Each
 * predefined ColorSpaces constant is matched to the platform Named space of the same kind. Any
 * other space first goes to the API 34 converter on devices at that level. If that converter is
 * skipped or returns null, an Rgb space is rebuilt as a new platform Rgb. Anything else becomes
 * sRGB. No state is kept between calls.
 */
package unnamed

import android.os.Build

/**
 * Helpers for converting [ColorSpace] to Android's [android.graphics.ColorSpace].
 */
internal object AndroidColorSpaceConverter {
    /**
     * Lets Java callers use the extension as a static method that takes the receiver as its first
     * argument.
     */
    @JvmStatic
    fun ColorSpace.toColorSpace(): android.graphics.ColorSpace =
        when (this) {
            ColorSpaces.srgb -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
            ColorSpaces.aces -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACES)
            ColorSpaces.acescg -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ACESCG)
            ColorSpaces.adobeRgb ->
                android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.ADOBE_RGB)
            ColorSpaces.bt2020 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT2020)
            ColorSpaces.bt709 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.BT709)
            ColorSpaces.cieLab -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_LAB)
            ColorSpaces.cieXyz -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.CIE_XYZ)
            ColorSpaces.dciP3 -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DCI_P3)
            ColorSpaces.displayP3 ->
                android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DISPLAY_P3)
            ColorSpaces.extendedSrgb ->
                android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.EXTENDED_SRGB)
            ColorSpaces.linearExtendedSrgb ->
                android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_EXTENDED_SRGB)
            ColorSpaces.linearSrgb ->
                android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.LINEAR_SRGB)
            ColorSpaces.ntsc1953 ->
                android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.NTSC_1953)
            ColorSpaces.proPhotoRgb ->
                android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.PRO_PHOTO_RGB)
            ColorSpaces.smpteC -> android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SMPTE_C)
            else -> {
                // The API 34 converter is only consulted on Android 14 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ColorSpaceApi34Converter.toAndroidColorSpace(this)?.let {
                        // A labelled return leaves the whole function from inside the let lambda;
                        // a null result falls through to the Rgb path.
                        return@toColorSpace it
                    }
                }

                if (this is Rgb) {
                    // The platform Rgb constructor takes the white point as XYZ, so it is
                    // converted here.
                    val whitePointXyz = whitePoint.toXyz()
                    // Copies parameters a through g into the platform type, or gives null when the
                    // space has no parametric transfer.
                    val transferParameters =
                        transferParameters?.let {
                            android.graphics.ColorSpace.Rgb.TransferParameters(
                                it.a,
                                it.b,
                                it.c,
                                it.d,
                                it.e,
                                it.f,
                                it.g,
                            )
                        }
                    // The space's name becomes the platform space's name.
                    val id = name

                    if (transferParameters != null) {
                        // With parameters, the platform builds both transfer functions itself.
                        return android.graphics.ColorSpace.Rgb(
                            id,
                            primaries,
                            whitePointXyz,
                            transferParameters,
                        )
                    }

                    // Otherwise the space's own oetf and eotf are wrapped as lambdas. The platform
                    // constructor takes a single range, so component 0's minimum and maximum are
                    // used.
                    return android.graphics.ColorSpace.Rgb(
                        id,
                        primaries,
                        whitePointXyz,
                        { x -> applyTransfer(oetf, x) },
                        { x -> applyInverseTransfer(eotf, x) },
                        getMinValue(0),
                        getMaxValue(0),
                    )
                }

                // Spaces that are neither matched above nor Rgb, such as a Lab space not equal to
                // cieLab, become sRGB.
                android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.SRGB)
            }
        }

    private fun applyTransfer(
        transferFunction: (Double) -> Double,
        x: Double,
    ): Double = transferFunction(x)

    private fun applyInverseTransfer(
        inverseTransferFunction: (Double) -> Double,
        x: Double,
    ): Double = inverseTransferFunction(x)
}
