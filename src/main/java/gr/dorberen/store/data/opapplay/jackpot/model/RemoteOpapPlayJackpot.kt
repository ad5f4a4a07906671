/*
 * Jackpot entry whose name is an OpapPlayJackpotType and whose status may be null.
 */
package gr.dorberen.store.data.opapplay.jackpot.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.opapplay.jackpot.entity.OpapPlayJackpotType

@JsonClass(generateAdapter = true)
data class RemoteOpapPlayJackpot(
    val name: OpapPlayJackpotType?,
    val status: RemoteOpapPlayJackpotStatus?,
)
