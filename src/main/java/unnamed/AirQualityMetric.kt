package unnamed

/**
 * Metrics relating to air quality.
 * @property unit the unit of measure associated to this metric. For more info, see [ConcentrationUnit].
 *
 */
enum class AirQualityMetric(private val unit: ConcentrationUnit) {
  GENERIC(ConcentrationUnit.PPM),
  CARBON_MONOXIDE(ConcentrationUnit.PPM),
  ETHANOL(ConcentrationUnit.PPM),
  VOLATILE_ORGANIC_COMPOUNDS(ConcentrationUnit.PPM),
  /**
   * Particulate metrics are mass per cubic metre; the others are ppm, except GAS_RESISTANCE. The
   * unit is private to the enum.
   */
  PM_1(ConcentrationUnit.MICRO_GRAM_PER_M3),
  PM_2_5(ConcentrationUnit.MICRO_GRAM_PER_M3),
  PM_10(ConcentrationUnit.MICRO_GRAM_PER_M3),
  CARBON_DIOXIDE(ConcentrationUnit.PPM),
  GAS_RESISTANCE(ConcentrationUnit.KILO_OHM)
}
