package gr.dorberen.store

import gr.dorberen.store.domain.betting.play.entity.Hashinator
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The app's native hash library (not on this host), for every test (robolectric.properties: one
 * sandbox, one stand-in backend): the random numbers with their CRC32 as hashes.
 */
@Implements(Hashinator::class)
class ShadowHashinator {
    @Implementation
    fun getHashFromRandomNumbers(rand1: Int, rand2: Int): String {
        val hashes = listOf(rand1, rand2).map { java.util.zip.CRC32().apply { update(it.toString().toByteArray()) }.value }
        return """{"hashes":$hashes,"randomNumbers":[$rand1,$rand2]}"""
    }
}
