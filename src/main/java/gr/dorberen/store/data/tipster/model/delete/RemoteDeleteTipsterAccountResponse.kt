/*
 * Holds one nullable integer that is read from and written to the JSON key code.
 */
package gr.dorberen.store.data.tipster.model.delete

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteDeleteTipsterAccountResponse(
    val code: Int?,
)
