/*
 * Winning-number data: two nullable string lists plus nullable nested sidebets and fireblaze
 * objects.
 */
package gr.dorberen.store.data.draws.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteWinningNumber (
        val list: List<String>?,
        val bonus: List<String>?,
        val sidebets: RemoteSidebets?,
        val fireblaze: RemoteFireblaze?
)
