/*
 * Holds one live draw step read from JSON; every property is nullable, so an absent key yields
 * null.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLiveDrawStep(
    val hopToNumber: Int?,

    val bonusNumber: Boolean?,

    val winningNumber: Boolean?,

    val duration: Int?,

    val wheelDelayAnimation: Long?,

    val sideBets: RemoteLiveDrawStepSidebets?,
)
