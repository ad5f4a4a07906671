/*
 * Converts OpapGame values to and from the game-name strings used in JSON, registered with Moshi
 * through the @FromJson and @ToJson methods. Reading compares the string with each game's names
 * and gives null if none match; writing always emits gameName. The two methods are kept in step by
 * hand, so a game added to one when also needs adding to the other for a value to survive a round
 * trip.
 */
package gr.dorberen.store.framework.loyalty.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import gr.dorberen.store.domain.game.OpapGame

/**
 * Serializable [OpapGame]
 */
internal class OpapGameTypeAdapter {

    @FromJson
    fun fromJson(code: String): OpapGame? {


        // Branches are tried top to bottom with case-sensitive equality on the whole string; if
        // two games ever shared a name, the earlier branch would win.
        return when (code) {

            // KINO and TZOKER list both names in one branch, so either string returns the same
            // game.
            OpapGame.KINO.gameName,
            OpapGame.KINO.altGameName -> OpapGame.KINO

            OpapGame.TZOKER.gameName,
            OpapGame.TZOKER.altGameName -> OpapGame.TZOKER

            OpapGame.EUROJACKPOT.gameName -> OpapGame.EUROJACKPOT

            OpapGame.POWERSPIN.gameName -> OpapGame.POWERSPIN

            OpapGame.PROTO.gameName -> OpapGame.PROTO

            OpapGame.LOTTO.gameName -> OpapGame.LOTTO

            OpapGame.EXTRA5.gameName -> OpapGame.EXTRA5

            OpapGame.SUPER3.gameName -> OpapGame.SUPER3

            // SPORTS_BETTING is the third and last game that accepts its altGameName when reading;
            // for all other games only gameName matches.
            OpapGame.SPORTS_BETTING.gameName,
            OpapGame.SPORTS_BETTING.altGameName -> OpapGame.SPORTS_BETTING

            OpapGame.VIRTUALS.gameName -> OpapGame.VIRTUALS

            OpapGame.GREYHOUNDS.gameName -> OpapGame.GREYHOUNDS

            OpapGame.INSTANT.gameName -> OpapGame.INSTANT

            OpapGame.PASSIVE_LAIKO.gameName -> OpapGame.PASSIVE_LAIKO

            OpapGame.PASSIVE_ETHNIKO.gameName -> OpapGame.PASSIVE_ETHNIKO

            OpapGame.PASSIVE_KRATIKO.gameName -> OpapGame.PASSIVE_KRATIKO

            OpapGame.PROPOGOAL.gameName -> OpapGame.PROPOGOAL

            OpapGame.PROPO_WEDNESDAY.gameName -> OpapGame.PROPO_WEDNESDAY

            OpapGame.PROPO_SATURDAY.gameName -> OpapGame.PROPO_SATURDAY

            OpapGame.PROPO_SUNDAY.gameName -> OpapGame.PROPO_SUNDAY

            OpapGame.HORSERACES.gameName -> OpapGame.HORSERACES

            OpapGame.LAIKO.gameName -> OpapGame.LAIKO

            OpapGame.ETHNIKO.gameName -> OpapGame.ETHNIKO

            // FIREBLAZE sits last here but after POWERSPIN in toJson; the position matters only if
            // two names were equal.
            OpapGame.FIREBLAZE.gameName -> OpapGame.FIREBLAZE

            else -> null
        }
    }

    /**
     * Writes the primary gameName for every game, never altGameName, so a value read from an
     * alternative name such as KINO's is written back under the primary one.
     */
    @ToJson
    fun toJson(game: OpapGame): String {

        // The when has no else branch, so it must list every OpapGame value to compile; adding a
        // value to OpapGame requires a branch here and, to be readable again, one in fromJson.
        return when (game){
            OpapGame.KINO -> OpapGame.KINO.gameName
            OpapGame.TZOKER -> OpapGame.TZOKER.gameName
            OpapGame.EUROJACKPOT -> OpapGame.EUROJACKPOT.gameName
            OpapGame.POWERSPIN -> OpapGame.POWERSPIN.gameName
            OpapGame.FIREBLAZE -> OpapGame.FIREBLAZE.gameName
            OpapGame.PROTO -> OpapGame.PROTO.gameName
            OpapGame.LOTTO -> OpapGame.LOTTO.gameName
            OpapGame.EXTRA5 -> OpapGame.EXTRA5.gameName
            OpapGame.SUPER3 -> OpapGame.SUPER3.gameName
            OpapGame.SPORTS_BETTING -> OpapGame.SPORTS_BETTING.gameName
            OpapGame.VIRTUALS -> OpapGame.VIRTUALS.gameName
            OpapGame.GREYHOUNDS -> OpapGame.GREYHOUNDS.gameName
            OpapGame.INSTANT -> OpapGame.INSTANT.gameName
            OpapGame.PASSIVE_LAIKO -> OpapGame.PASSIVE_LAIKO.gameName
            OpapGame.PASSIVE_ETHNIKO -> OpapGame.PASSIVE_ETHNIKO.gameName
            OpapGame.PASSIVE_KRATIKO -> OpapGame.PASSIVE_KRATIKO.gameName
            OpapGame.PROPOGOAL -> OpapGame.PROPOGOAL.gameName
            OpapGame.PROPO_WEDNESDAY -> OpapGame.PROPO_WEDNESDAY.gameName
            OpapGame.PROPO_SATURDAY -> OpapGame.PROPO_SATURDAY.gameName
            OpapGame.PROPO_SUNDAY -> OpapGame.PROPO_SUNDAY.gameName
            OpapGame.HORSERACES -> OpapGame.HORSERACES.gameName
            OpapGame.LAIKO -> OpapGame.LAIKO.gameName
            OpapGame.ETHNIKO -> OpapGame.ETHNIKO.gameName
        }
    }
}
