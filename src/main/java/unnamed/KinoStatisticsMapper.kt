/*
 * Builds one KinoStatisticsNumber per response entry whose sign lies in 1..80, creating them in
 * parallel async tasks, then fills bonus delays and repeats into the built items by matching sign.
 */
package unnamed

import gr.dorberen.store.data.statistics.model.RemoteKinoStatisticsResponse
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class KinoStatisticsMapper {

    suspend fun map(response: RemoteKinoStatisticsResponse?): List<KinoStatisticsNumber> {
        // Entries with a null sign or one outside 1..80 are dropped, so the later !! cannot fail;
        // a null response or list yields an empty list.
        val statisticsNumbers = response?.numsInfo?.numInfo?.filterNotNull()?.filter { numInfo ->
            numInfo.sign?.let { sign -> sign in 1..80 } ?: false
        }?.let { numsInfos ->
            coroutineScope {
                numsInfos.map { numInfo ->
                    async {
                        KinoStatisticsNumber(
                            numInfo.sign!!,
                            numInfo.repeats ?: 0,
                            numInfo.delays ?: 0
                        )
                    }
                }.awaitAll()
            }
        } ?: emptyList()

        //bonus statistics
        response?.numsInfoBonusDelays?.numInfoBonusDelays?.forEach { numInfoBonusDelays ->
            if (numInfoBonusDelays != null) {
                // With duplicate signs only the first match is updated, a bonus entry with no
                // matching sign is ignored, and a null value writes 0.
                statisticsNumbers.firstOrNull { it.sign == numInfoBonusDelays.sign }?.bonusDelays =
                    numInfoBonusDelays.delays ?: 0
            }
        }

        //bonus statistics
        response?.numsInfoBonusRepeats?.numInfoBonusRepeats?.forEach { numInfoBonusRepeats ->
            if (numInfoBonusRepeats != null) {
                statisticsNumbers.firstOrNull { it.sign == numInfoBonusRepeats.sign }?.bonusRepeats =
                    numInfoBonusRepeats.repeats ?: 0
            }
        }

        return statisticsNumbers
    }
}
