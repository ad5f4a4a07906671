package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws this text as a black-on-white QR code of the given pixel size, with a one-module quiet
 * zone; null when it can't be encoded or the size is empty.
 */
fun String.createQrCodeBitmapWithDefaults(width: Int, height: Int): Bitmap? {
    if (width <= 0 || height <= 0) return null
    return try {
        val matrix = QRCodeWriter().encode(this, BarcodeFormat.QR_CODE, width, height, mapOf(EncodeHintType.MARGIN to 1))
        val pixels = IntArray(width * height) { i -> if (matrix[i % width, i / width]) Color.BLACK else Color.WHITE }
        Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    } catch (e: Exception) {
        null
    }
}
