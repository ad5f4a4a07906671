/*
 * Lists three measurement units, including a resistance unit alongside the concentrations.
 */
package unnamed

enum class ConcentrationUnit {
    PPM,
    MICRO_GRAM_PER_M3,
    KILO_OHM
}
