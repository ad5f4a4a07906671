/*
 * Nullable sidebet results, mapped from JSON by Moshi through a generated adapter; any field,
 * including the three enum-typed ones, may be absent or null.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonClass
import gr.dorberen.store.domain.bets.entity.KinoParityType
import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone

@JsonClass(generateAdapter = true)
data class RemoteSidebets(
      val winningColumn : Int?,
      val winningParity : KinoParityType?,
      val symbol : Boolean?,
      val color : PowerspinZone?,
      val powerSpinUnderOver : PowerspinUnderOver?,
)
