/*
 * Top-level slips payload; it is not a data class, so equality is by reference.
 */
package gr.dorberen.store.data.tipster.model.slip

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteTipsterSlipsResponse(
    val slips: List<RemoteTipsterUserSlip>?
)
