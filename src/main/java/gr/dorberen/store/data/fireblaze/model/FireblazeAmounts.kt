/*
 * Holds gross, net and tax amounts that Moshi reads from JSON, each null when absent.
 */
package gr.dorberen.store.data.fireblaze.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FireblazeAmounts(
    val gross: Double?,
    val net: Double?,
    val tax: Double?
)
