/*
 * Gson-mapped image record. The JSON keys captured, content, raw, calibration and recognitionBoxes
 * bind to these properties, and CaptureDateAdapter parses the capture date.
 */
package unnamed

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date

public data class ImageData(
    @SerializedName("captured") @JsonAdapter(CaptureDateAdapter::class) val captureTime: Date?,
    @SerializedName("content") val pngBase64: String?,
    @SerializedName("raw") val rawBase64: String?,
    @SerializedName("calibration") val calibrationBase64: String?,
    @SerializedName("recognitionBoxes") val recognitionBoxes: List<Polygon>
) {
    /**
     * Labels the output Image rather than ImageData and prints every Base64 payload in full.
     */
    override fun toString(): String =
        "Image(captureTime=$captureTime, pngBase64=$pngBase64, rawBase64=$rawBase64, calibrationBase64=$calibrationBase64, recognitionBoxes=$recognitionBoxes)"
}
