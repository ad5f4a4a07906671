/*
 * Enumerates the games the app knows. Each entry has a name, an alternate name, a numeric id kept
 * as a string, and a flag saying whether it can produce a jackpot. Callers read these fields
 * rather than the constant names, and @Keep stops code shrinking from stripping or renaming the
 * enum.
 */
package gr.dorberen.store.domain.game

import androidx.annotation.Keep

@Keep
enum class OpapGame(val gameName: String, val altGameName: String, val gameId: String, val canProduceJackpot: Boolean) {
    KINO("KINO", "KENO", "1100", canProduceJackpot = false),
    POWERSPIN("POWERSPIN", "POWERSPIN", "1110", canProduceJackpot = false),
    FIREBLAZE("FIREBLAZE", "POWERSPIN_ON_FIRE", "1200",canProduceJackpot = false),
    /**
     * Only TZOKER and PROTO set canProduceJackpot to true.
     */
    TZOKER("TZOKER", "JOKER","5104", canProduceJackpot = true),
    EUROJACKPOT("EUROJACKPOT","EUROJACKPOT","5149", canProduceJackpot = false),
    PROTO("PROTO","PROTO","2101", canProduceJackpot = true),
    LOTTO("LOTTO","LOTTO","5103", canProduceJackpot = false),
    SUPER3("SUPER3","SUPER3","2100", canProduceJackpot = false),
    EXTRA5("EXTRA5","EXTRA5","5106", canProduceJackpot = false),
    SPORTS_BETTING("SPORTS_BETTING","SPORTS","8888", canProduceJackpot = false),
    VIRTUALS("VIRTUALS","VIRTUALS","9999", canProduceJackpot = false),
    GREYHOUNDS("GREYHOUNDS","GREYHOUNDS","6000", canProduceJackpot = false),
    INSTANT("INSTANT","INSTANT","7777", canProduceJackpot = false),
    /**
     * The three PASSIVE entries share gameId "15104", and the three PROPO entries below share
     * "3101", so a gameId alone does not identify one entry.
     */
    PASSIVE_LAIKO("PASSIVE_LAIKO","PASSIVE_LAIKO","15104", canProduceJackpot = false),
    PASSIVE_ETHNIKO("PASSIVE_ETHNIKO","PASSIVE_ETHNIKO","15104", canProduceJackpot = false),
    PASSIVE_KRATIKO("PASSIVE_KRATIKO","PASSIVE_KRATIKO","15104", canProduceJackpot = false),
    PROPOGOAL("PROPOGOAL","PROPOGOAL","5105", canProduceJackpot = false),
    PROPO_WEDNESDAY("PROPO_WEDNESDAY","PROPO_WEDNESDAY","3101", canProduceJackpot = false),
    PROPO_SATURDAY("PROPO_SATURDAY","PROPO_SATURDAY","3101", canProduceJackpot = false),
    PROPO_SUNDAY("PROPO_SUNDAY","PROPO_SUNDAY","3101", canProduceJackpot = false),
    /**
     * gameName here is "HORSE_RACES", not the constant's name HORSERACES.
     */
    HORSERACES("HORSE_RACES","HORSE_RACES","7000", canProduceJackpot = false),
    LAIKO("LAIKO","LAIKO", "151041", canProduceJackpot = false),
    ETHNIKO("ETHNIKO","ETHNIKO", "151042", canProduceJackpot = false)
}
