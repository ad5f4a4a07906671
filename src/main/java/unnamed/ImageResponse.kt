/*
 * Gson model that pairs a uniqueId string with its image data.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ImageResponse(
    @SerializedName("uniqueId")
    val uniqueId: String,
    @SerializedName("image")
    val image: ImageData
)
