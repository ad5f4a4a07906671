/*
 * Request body carrying an optional list of Long values under isecure.
 */
package gr.dorberen.store.data.wallet.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ClaimWagerRequest(
    public val isecure: List<Long>?
)
