/*
 * Request body with no fields that reads from and writes to an empty JSON object.
 */
package gr.dorberen.store.data.freegame.setup.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FreeGameSetupRequest
