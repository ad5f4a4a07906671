/*
 * Converts colors between CIE L*a*b* and XYZ, scaling by the reference white from WhitePoint.xyz()
 * in both directions. toXyz and fromXyz run the full three-channel conversion and overwrite the
 * array they are given. toColor repeats the fromXyz math but passes L, a and b to
 * ColorConversions.labToColor instead of storing them. toPackedXy and toZ repeat the parts of
 * toXyz that give X with Y, and Z, so any change to the curve must be made in every copy.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import kotlin.math.cbrt

internal class CieLabColorSpace(name: String, id: Int) :
    ColorSpace2(name, ColorModel2.Lab, id) {

    /**
     * Component 0 is L, limited to 0..100. Components 1 and 2 are a and b, limited to -128..128.
     * These match the clamps used in every conversion below.
     */
    override fun getMinValue(component: Int) = if (component == 0) 0.0f else -128.0f
    override fun getMaxValue(component: Int) = if (component == 0) 100.0f else 128.0f

    // Conversions between CIE L*a*b* and XYZ, relative to the reference white point
    override fun toXyz(v: FloatArray): FloatArray {
        var l = v[0]
        var a = v[1]
        var b = v[2]

        l = if (l < 0.0f) 0.0f else if (l > 100.0f) 100.0f else l
        v[0] = l
        a = if (a < -128.0f) -128.0f else if (a > 128.0f) 128.0f else a
        v[1] = a
        b = if (b < -128.0f) -128.0f else if (b > 128.0f) 128.0f else b
        v[2] = b

        // Example: L=100 and a=b=0 give y=x=z=1, which is above CIE_ACK, so each cubes to 1 and
        // the result equals the white point. L=0 gives 16/116, which is below CIE_ACK, so the
        // linear segment yields 0.
        var y = (l + 16.0f) / 116.0f
        var x = y + 0.002f * a
        var z = y - 0.005f * b

        x = if (x > CIE_ACK) (x * x * x) else (x - 16.0f / 116.0f) * CIE_SLOPE_INV
        y = if (y > CIE_ACK) (y * y * y) else (y - 16.0f / 116.0f) * CIE_SLOPE_INV
        z = if (z > CIE_ACK) (z * z * z) else (z - 16.0f / 116.0f) * CIE_SLOPE_INV

        v[0] = x * WhitePoint.xyz()[0]
        v[1] = y * WhitePoint.xyz()[1]
        v[2] = z * WhitePoint.xyz()[2]

        return v
    }

    override fun fromXyz(v: FloatArray): FloatArray {
        val x = v[0] / WhitePoint.xyz()[0]
        val y = v[1] / WhitePoint.xyz()[1]
        val z = v[2] / WhitePoint.xyz()[2]

        // Inputs at or below CIE_ACK_CUBED use the linear segment instead of the cube root. An
        // input equal to the white point gives 1 in each channel, so L=100 and a=b=0.
        val cx = if (x > CIE_ACK_CUBED) cbrt(x) else (CIE_SLOPE * x + 16.0f / 116.0f)
        val cy = if (y > CIE_ACK_CUBED) cbrt(y) else (CIE_SLOPE * y + 16.0f / 116.0f)
        val cz = if (z > CIE_ACK_CUBED) cbrt(z) else (CIE_SLOPE * z + 16.0f / 116.0f)

        val l = 116.0f * cy - 16.0f
        val a = 500.0f * (cx - cy)
        val b = 200.0f * (cy - cz)

        v[0] = if (l < 0.0f) 0.0f else if (l > 100.0f) 100.0f else l
        v[1] = if (a < -128.0f) -128.0f else if (a > 128.0f) 128.0f else a
        v[2] = if (b < -128.0f) -128.0f else if (b > 128.0f) 128.0f else b

        return v
    }

    override fun toColor(
        x: Float,
        y: Float,
        z: Float,
        alpha: Float,
        colorSpace: ColorSpace2,
    ): Color {
        val vx = x / WhitePoint.xyz()[0]
        val vy = y / WhitePoint.xyz()[1]
        val vz = z / WhitePoint.xyz()[2]

        val cx = if (vx > CIE_ACK_CUBED) cbrt(vx) else (CIE_SLOPE * vx + 16.0f / 116.0f)
        val cy = if (vy > CIE_ACK_CUBED) cbrt(vy) else (CIE_SLOPE * vy + 16.0f / 116.0f)
        val cz = if (vz > CIE_ACK_CUBED) cbrt(vz) else (CIE_SLOPE * vz + 16.0f / 116.0f)

        var l = 116.0f * cy - 16.0f
        var a = 500.0f * (cx - cy)
        var b = 200.0f * (cy - cz)

        l = if (l < 0.0f) 0.0f else if (l > 100.0f) 100.0f else l
        a = if (a < -128.0f) -128.0f else if (a > 128.0f) 128.0f else a
        b = if (b < -128.0f) -128.0f else if (b > 128.0f) 128.0f else b

        return ColorConversions.labToColor(l, a, b, alpha, colorSpace)
    }

    override fun toPackedXy(v0: Float, v1: Float, v2: Float): Long {
        var l = v0
        var a = v1

        l = if (l < 0.0f) 0.0f else if (l > 100.0f) 100.0f else l
        a = if (a < -128.0f) -128.0f else if (a > 128.0f) 128.0f else a

        var x = ((l + 16.0f) / 116.0f + 0.002f * a)
        var y = (l + 16.0f) / 116.0f

        x = if (x > CIE_ACK) (x * x * x) else (x - 16.0f / 116.0f) * CIE_SLOPE_INV
        y = if (y > CIE_ACK) (y * y * y) else (y - 16.0f / 116.0f) * CIE_SLOPE_INV

        // X in the high 32 bits, Y in the low 32 bits
        val xBits = (x * WhitePoint.xyz()[0]).toRawBits().toLong()
        val yBits = (y * WhitePoint.xyz()[1]).toRawBits().toLong()
        // The mask stops the sign extension from Y's toLong from setting the high 32 bits that
        // hold X.
        return (xBits shl 32) or (yBits and 0xFFFFFFFFL)
    }

    /**
     * Z depends only on L and b, so v1 is not read.
     */
    override fun toZ(v0: Float, v1: Float, v2: Float): Float {
        var l = v0
        l = if (l < 0.0f) 0.0f else if (l > 100.0f) 100.0f else l

        var b = v2
        b = if (b < -128.0f) -128.0f else if (b > 128.0f) 128.0f else b

        var z = ((l + 16.0f) / 116.0f - b * 0.005f)
        z = if (z > CIE_ACK) (z * z * z) else (z - 16.0f / 116.0f) * CIE_SLOPE_INV
        return z * WhitePoint.xyz()[2]
    }

    companion object {
        /**
         * CIE_ACK_CUBED is CIE_ACK cubed, and CIE_SLOPE_INV is the reciprocal of CIE_SLOPE. The
         * thresholds separate the cube and cube-root curves from their linear segments.
         */
        private const val CIE_ACK = 6.0f / 29.0f
        private const val CIE_ACK_CUBED = 0.008856452f
        private const val CIE_SLOPE = 7.787037f
        private const val CIE_SLOPE_INV = 0.12841855f
    }
}
