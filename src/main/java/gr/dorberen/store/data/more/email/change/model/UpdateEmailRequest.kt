/*
 * Moshi-generated JSON body carrying a single e-mail string.
 */
package gr.dorberen.store.data.more.email.change.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateEmailRequest(val email: String)
