package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import timber.log.Timber

/**
 * This method can be used to draw a 2D barcode for the given string.
 *
 * @param width Width of the generated bitmap
 * @param height Height of the generated bitmap
 * @param config How the bitmap is stored
 * @return Bitmap containing the code image or null
 */
fun String.createBarcodeBitmap(
    width: Int,
    height: Int,
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
    barcodeFormat: BarcodeFormat = BarcodeFormat.PDF_417,
): Bitmap? {

    // Empty input returns null without calling the encoder.
    if (isEmpty()) return null

    return try {
        val writer = MultiFormatWriter()
        val result = writer.encode(this, barcodeFormat, width, height)
        // Row-major buffer: pixel (x, y) sits at y * width + x, e.g. (3, 2) in a 10-wide matrix is
        // index 23.
        val pixels = IntArray(result.width * result.height)
        for (y in 0 until result.height) {
            val offset = y * result.width
            for (x in 0 until result.width) {
                pixels[offset + x] = if (result.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        // Sized from the encoded result rather than from the width and height arguments.
        val bitmap = Bitmap.createBitmap(result.width, result.height, config)
        bitmap.setPixels(pixels, 0, result.width, 0, 0, result.width, result.height)
        bitmap
    } catch (exception: Exception) {
        Timber.e(exception)
        null
    }
}

/**
 * This method can be used to draw a QR code for the given string.
 *
 * @param width Width of the generated bitmap
 * @param height Height of the generated bitmap
 * @param config How the bitmap is stored
 * @return Bitmap containing the code image or null
 */
fun String.createQrCodeBitmap(
    width: Int,
    height: Int,
    config: Bitmap.Config = Bitmap.Config.ARGB_8888,
): Bitmap? {
    return createBarcodeBitmap(width, height, config, BarcodeFormat.QR_CODE)
}
