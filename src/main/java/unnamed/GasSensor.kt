/*
 * Parcelable pairing of an air-quality metric with a ppm reading, built from a numeric type code
 * by the static factory.
 */
package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GasSensor(
    val gasType: AirQualityMetric,
    val ppm: Int,
) : Parcelable {

    companion object {
        @JvmStatic
        fun fromTypeOrdinal(typeOrdinal: Int, ppm: Int): GasSensor {
            // Codes 1 to 8 pick specific metrics, and 0, negatives and anything above 8 fall back
            // to GENERIC, so (5, 12) gives PM_2_5 at 12 ppm and (9, 12) gives GENERIC.
            val sensor = when (typeOrdinal) {
                1 -> AirQualityMetric.CARBON_MONOXIDE
                2 -> AirQualityMetric.ETHANOL
                3 -> AirQualityMetric.VOLATILE_ORGANIC_COMPOUNDS
                4 -> AirQualityMetric.PM_1
                5 -> AirQualityMetric.PM_2_5
                6 -> AirQualityMetric.PM_10
                7 -> AirQualityMetric.CARBON_DIOXIDE
                8 -> AirQualityMetric.GAS_RESISTANCE
                else -> AirQualityMetric.GENERIC
            }

            return GasSensor(
                sensor,
                ppm
            )
        }
    }
}
