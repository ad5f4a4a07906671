/*
 * Level template carrying only an optional colors block under the key colors.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteFreeGameLevelTemplate(
    val colors: RemoteFreeGameLevelColors?
)
