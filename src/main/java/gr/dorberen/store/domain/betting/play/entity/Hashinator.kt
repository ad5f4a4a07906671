/*
 * Wraps two native routines: a CRC over a barcode string, and a JSON string that Moshi parses into
 * ISecure. generateSecure seeds that JSON with two random ints, and parseSecure rebuilds it from
 * ints read out of a barcode.
 */
package gr.dorberen.store.domain.betting.play.entity

import com.squareup.moshi.Moshi
import gr.dorberen.store.domain.bets.entity.ISecure

class Hashinator(private val moshi: Moshi) {
    private external fun calculateCRC(value: String): Int
    fun barcodeCrc(barcode: String): Int = calculateCRC(barcode)

    private external fun getHashFromRandomNumbers(rand1: Int, rand2: Int): String
    fun generateSecure(): ISecure? {
        val secure = getHashFromRandomNumbers(
            (0..Int.MAX_VALUE).random(),
            (0..Int.MAX_VALUE).random()
        )
        return moshi.adapter(ISecure::class.java).fromJson(secure)
    }

    fun parseSecure(barcode: String): ISecure? {
        return try {
            // Expects characters 32 to 51 to hold two 10-digit ints. A short barcode, non-digit
            // characters or a value above Int.MAX_VALUE throws, and the method returns null.
            val half = barcode.substring(32, 52)
            val rand1 = half.substring(0, 10).toInt()
            val rand2 = half.substring(10, 20).toInt()
            val secure = getHashFromRandomNumbers(rand1, rand2)
            moshi.adapter(ISecure::class.java).fromJson(secure)
        } catch (ex: Exception) {
            null
        }
    }
}
