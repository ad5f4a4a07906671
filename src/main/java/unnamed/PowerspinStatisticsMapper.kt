/*
 * Turns the remote Powerspin statistics response into domain statistics for three wheels,
 * replacing each missing count with 0 instead of failing. map is the only public entry point. It
 * sends each wheel's number frequencies, symbol, colour-zone and under/over blocks through private
 * helpers that widen Int counts to Long. A missing nested block gives an empty number list or a
 * default-constructed zone or under/over object, while mapSymbolBets builds the symbol stats even
 * from null.
 */
package unnamed

import gr.dorberen.store.data.statistics.model.RemotePowerspinColorStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemotePowerspinFrequenciesWheel
import gr.dorberen.store.data.statistics.model.RemotePowerspinOverUnderStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemotePowerspinSidebetsSymbolWheel
import gr.dorberen.store.data.statistics.model.RemotePowerspinStatisticsResponse
import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone

/**
 * Holds no state, so one instance can be shared and map called repeatedly.
 */
class PowerspinStatisticsMapper {

    /**
     * Keeps list order and size, and each field defaults on its own: a wheel with number null,
     * occurrence 5 and delay null becomes number 0, repeats 5, delays 0.
     */
    private fun mapFrequencies(
        numbersStatisticsResponse: List<RemotePowerspinFrequenciesWheel>
    ): List<PowerspinStatisticsNumber> {
        return numbersStatisticsResponse.map { wheel ->
            PowerspinStatisticsNumber(
                number = wheel.number ?: 0,
                repeats = (wheel.occurrence ?: 0).toLong(),
                delays = (wheel.delay ?: 0).toLong()
            )
        }
    }

    /**
     * Takes a nullable input, so a symbol block missing anywhere up the chain still yields stats
     * with occurrence 0 and delay 0.
     */
    private fun mapSymbolBets(
        symbol: RemotePowerspinSidebetsSymbolWheel?,
    ): PowerspinStatistics {
        return PowerspinStatistics(
            occurrence = (symbol?.occurrence ?: 0).toLong(),
            delay = (symbol?.delay ?: 0).toLong()
        )
    }

    /**
     * Always builds both sides with fixed UNDER and OVER tags; if only under is present, over
     * still appears with occurrence 0 and delay 0.
     */
    private fun mapOverUnder(
        underOverStatisticsResponse: RemotePowerspinOverUnderStatisticsResponse
    ): UnderOverStatistics {
        return UnderOverStatistics(
            under = PowerspinUnderOverStats(
                value = PowerspinUnderOver.UNDER,
                occurrence = (underOverStatisticsResponse.under?.occurrence ?: 0).toLong(),
                delay = (underOverStatisticsResponse.under?.delay ?: 0).toLong()
            ),
            over = PowerspinUnderOverStats(
                value = PowerspinUnderOver.OVER,
                occurrence = (underOverStatisticsResponse.over?.occurrence ?: 0).toLong(),
                delay = (underOverStatisticsResponse.over?.delay ?: 0).toLong()
            )
        )
    }

    /**
     * Reads red, green and blue independently under the same rule, and tags each with its own
     * PowerspinZone, so the tag never depends on the response.
     */
    private fun mapColors(zoneStatisticsResponse: RemotePowerspinColorStatisticsResponse): ZoneStatistics {
        return ZoneStatistics(
            red = ZoneStats(
                value = PowerspinZone.RED,
                occurrence = (zoneStatisticsResponse.red?.occurrence ?: 0).toLong(),
                delay = (zoneStatisticsResponse.red?.delay ?: 0).toLong()
            ),
            green = ZoneStats(
                value = PowerspinZone.GREEN,
                occurrence = (zoneStatisticsResponse.green?.occurrence ?: 0).toLong(),
                delay = (zoneStatisticsResponse.green?.delay ?: 0).toLong()
            ),
            blue = ZoneStats(
                value = PowerspinZone.BLUE,
                occurrence = (zoneStatisticsResponse.blue?.occurrence ?: 0).toLong(),
                delay = (zoneStatisticsResponse.blue?.delay ?: 0).toLong()
            )
        )
    }

    /**
     * Returns null only for a null response; a non-null response, even one with every field null,
     * yields a full object with zero counts and empty lists.
     */
    fun map(response: RemotePowerspinStatisticsResponse?): PowerspinStatistics2? {
        // Inside this block it is the response, but the inner lambdas shadow it with the filtered
        // list or the nested block they receive.
        return response?.let {
            // drawCount falls back to 0. Number lists keep only entries whose symbol is exactly
            // false, so entries with a null or true symbol are dropped. Wheel 1, 2 and 3 read
            // w1, w2 and w3 (into powerspin, combo2 and combo3), and only their symbolTrue stats.
            PowerspinStatistics2(
                drawCount = it.numberOccurrences?.drawCount ?: 0,
                powerspin = PowerspinWheelStatistics(
                    numberStatistics = it.numberOccurrences
                        ?.frequencyAscendingByWheel
                        ?.w1
                        ?.filter { it.symbol == false }
                        ?.let { mapFrequencies(it) } ?: emptyList(),
                    symbolStatistics = mapSymbolBets(it.powerSpinSidebetsOccurrences?.powerSpinSymbolByWheel?.w1?.symbolTrue),
                    zoneStatistics = it.powerSpinSidebetsOccurrences?.powerSpinColorStatsByWheel?.w1?.let { mapColors(it) } ?: ZoneStatistics(),
                    underOverStatistics = it.powerSpinSidebetsOccurrences?.powerSpinUnderOverStatsByWheel?.w1?.let { mapOverUnder(it) } ?: UnderOverStatistics()
                ),
                combo2 = PowerspinWheelStatistics(
                    numberStatistics = it.numberOccurrences
                        ?.frequencyAscendingByWheel
                        ?.w2
                        ?.filter { it.symbol == false }
                        ?.let { mapFrequencies(it) } ?: emptyList(),
                    symbolStatistics = mapSymbolBets(it.powerSpinSidebetsOccurrences?.powerSpinSymbolByWheel?.w2?.symbolTrue),
                    zoneStatistics = it.powerSpinSidebetsOccurrences?.powerSpinColorStatsByWheel?.w2?.let { mapColors(it) } ?: ZoneStatistics(),
                    underOverStatistics = it.powerSpinSidebetsOccurrences?.powerSpinUnderOverStatsByWheel?.w2?.let { mapOverUnder(it) } ?: UnderOverStatistics()
                ),
                combo3 = PowerspinWheelStatistics(
                    numberStatistics = it.numberOccurrences
                        ?.frequencyAscendingByWheel
                        ?.w3
                        ?.filter { it.symbol == false }
                        ?.let { mapFrequencies(it) } ?: emptyList(),
                    symbolStatistics = mapSymbolBets(it.powerSpinSidebetsOccurrences?.powerSpinSymbolByWheel?.w3?.symbolTrue),
                    zoneStatistics = it.powerSpinSidebetsOccurrences?.powerSpinColorStatsByWheel?.w3?.let { mapColors(it) } ?: ZoneStatistics(),
                    underOverStatistics = it.powerSpinSidebetsOccurrences?.powerSpinUnderOverStatsByWheel?.w3?.let { mapOverUnder(it) } ?: UnderOverStatistics()
                )
            )
        }
    }


}
