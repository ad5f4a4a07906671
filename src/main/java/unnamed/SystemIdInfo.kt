/*
 * Immutable id record; internal constructor limits creation to this module.
 */
package unnamed

data class SystemIdInfo internal constructor(
    val workSpecId: String,
    val generation: Int,
    val systemId: Int
)
