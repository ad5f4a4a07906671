/*
 * Converts wager objects, a string map and several status and game enum values to and from text.
 * Objects and the map go through one Moshi instance as JSON. Enums go through explicit when tables
 * that pair each constant with a fixed literal. For bet status, ticket game and ticket status, the
 * reader accepts the same names the writer produces, so a written value reads back as the same
 * constant. Apart from the Moshi instance nothing is kept between calls, so the methods can be
 * called in any order, but their null handling differs from one method to the next.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.data.model.RemoteWager
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType
import gr.dorberen.store.framework.bets.typeadapter.BetStatusTypeAdapter
import gr.dorberen.store.framework.bets.typeadapter.EurojackpotSystemTypeAdapter
import gr.dorberen.store.framework.bets.typeadapter.PowerspinGameTypesAdapter
import gr.dorberen.store.framework.promotions.typeadapter.PromotionOutcomeTypeTypeAdapter
import gr.dorberen.store.framework.promotions.typeadapter.PromotionTypeTypeAdapter

class WagerJsonMapper {

    /**
     * Built once and shared by every method, so the type adapters added here apply wherever their
     * types appear inside any serialized wager. KotlinJsonAdapterFactory lets Moshi build adapters
     * for Kotlin classes by reflection.
     */
    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .add(BetStatusTypeAdapter())
        .add(EurojackpotSystemTypeAdapter())
        .add(PowerspinGameTypesAdapter())
        .add(PromotionTypeTypeAdapter())
        .add(PromotionOutcomeTypeTypeAdapter())
        .build()

    /**
     * The adapter is looked up on each call, but Moshi caches adapters, so it is not rebuilt each
     * time; kinoBetFromJson reads the resulting text back.
     */
    fun kinoBetToJson(value: KinoBet?): String = moshi.adapter(KinoBet::class.java).toJson(value)

    /**
     * Literals are written out rather than taken from the constant names, so the stored text stays
     * the same even if a constant is renamed. The else branch catches null and any unlisted
     * constant, so null gives "PENDING", and betStatusTypeFromString then returns PENDING: a null
     * status comes back as PENDING, not null.
     */
    fun betStatusTypeToString(type: BetStatusType?) = when (type) {
        BetStatusType.CANCELED -> "CANCELED"
        BetStatusType.LOST -> "LOST"
        BetStatusType.PAID -> "PAID"
        BetStatusType.CLAIMED -> "CLAIMED"
        BetStatusType.CLAIMED_PAID -> "CLAIMED_PAID"
        BetStatusType.PENDING -> "PENDING"
        BetStatusType.PENDING_WINNING_NUMBERS -> "PENDING_WINNING_NUMBERS"
        BetStatusType.PENDING_RESULTS -> "PENDING_RESULTS"
        BetStatusType.WINNING -> "WINNING"
        BetStatusType.WINNING_NEEDS_AUTH -> "WINNING_NEEDS_AUTH"
        BetStatusType.WINNING_NEEDS_CLAIM -> "WINNING_NEEDS_CLAIM"
        BetStatusType.WINNING_CANNOT_PAY -> "WINNING_CANNOT_PAY"
        BetStatusType.EXPIRED -> "EXPIRED"
        BetStatusType.NONE -> "NONE"
        BetStatusType.OPERATOR_NOT_ISSUER -> "OPERATOR_NOT_ISSUER"
        BetStatusType.OPAP_STORE_NEW_DEVICE -> "OPAP_STORE_NEW_DEVICE"
        BetStatusType.OPAP_STORE_MISSING_BET -> "OPAP_STORE_MISSING_BET"
        else -> "PENDING"
    }

    /**
     * Follows the same JSON path as kinoBetToJson; eurojackpotCouponFromJson reads the result
     * back.
     */
    fun eurojackpotCouponToJson(value: EurojackpotCoupon?): String = moshi.adapter(EurojackpotCoupon::class.java).toJson(value)

    /**
     * Unlike the other object writers, this returns null for a null wager: takeIf drops the
     * already looked-up adapter when value is null, so toJson is never reached.
     */
    fun fireblazeWagerToJson(value: FireblazeWager?): String? = moshi.adapter(FireblazeWager::class.java).takeIf { value != null }?.toJson(value)

    /**
     * Null or unlisted mission types give null rather than a default, so callers must accept a
     * null string.
     */
    fun missionTypeToString(value: MissionType?) = when (value) {
        MissionType.MISSION -> "MISSION"
        MissionType.TRIGGER -> "TRIGGER"
        MissionType.CRM_INFO_TRIGGER -> "CRM_INFO_TRIGGER"
        MissionType.CRM_OFFER_TRIGGER -> "CRM_OFFER_TRIGGER"
        MissionType.CRM_MISSION -> "CRM_MISSION"
        MissionType.CRM_ADHOC -> "CRM_ADHOC"
        else -> null
    }

    /**
     * Parses a JSON object into string keys and values; for example {"a":"b"} gives a one-entry
     * map. If the text is the JSON literal null, fromJson returns null and orEmpty turns it into
     * an empty map. The suppression covers the cast from the raw Map adapter type.
     */
    @Suppress("UNCHECKED_CAST")
    fun mapFromJson(value: String): Map<String, String> = (moshi
        .adapter(Map::class.java)
        .fromJson(value) as Map<String, String>?).orEmpty()

    /**
     * Same JSON path as the other object writers; powerspinBetFromJson reads the result back.
     */
    fun powerspinBetToJson(value: PowerspinBet?): String = moshi.adapter(PowerspinBet::class.java).toJson(value)

    /**
     * Same JSON path as the other object writers; remoteWagerFromJson reads the result back.
     */
    fun remoteWagerToJson(value: RemoteWager?): String = moshi.adapter(RemoteWager::class.java).toJson(value)

    /**
     * Lists twenty-two games, each with a literal that ticketGameFromString maps back to the same
     * constant; null or an unlisted game gives null.
     */
    fun ticketGameToString(value: TicketGame?) = when (value) {
        TicketGame.KINO -> "KINO"
        TicketGame.TZOKER -> "TZOKER"
        TicketGame.LOTTO -> "LOTTO"
        TicketGame.PROTO -> "PROTO"
        TicketGame.SUPER3 -> "SUPER3"
        TicketGame.EXTRA5 -> "EXTRA5"
        TicketGame.SCRATCH -> "SCRATCH"
        TicketGame.STOIXIMA -> "STOIXIMA"
        TicketGame.VIRTUAL_STOIXIMA -> "VIRTUAL_STOIXIMA"
        TicketGame.PASSIVE -> "PASSIVE"
        TicketGame.PASSIVE_LAIKO -> "PASSIVE_LAIKO"
        TicketGame.PASSIVE_ETHNIKO -> "PASSIVE_ETHNIKO"
        TicketGame.PASSIVE_KRATIKO -> "PASSIVE_KRATIKO"
        TicketGame.PROPO -> "PROPO"
        TicketGame.PROPO_WEDNESDAY -> "PROPO_WEDNESDAY"
        TicketGame.PROPO_SATURDAY -> "PROPO_SATURDAY"
        TicketGame.PROPO_SUNDAY -> "PROPO_SUNDAY"
        TicketGame.PROPO_GOAL -> "PROPO_GOAL"
        TicketGame.POWERSPIN -> "POWERSPIN"
        TicketGame.HORSERACES -> "HORSERACES"
        TicketGame.EUROJACKPOT -> "EUROJACKPOT"
        TicketGame.FIREBLAZE -> "FIREBLAZE"
        else -> null
    }

    /**
     * Lists twenty-three statuses, each with a literal that ticketStatusFromString maps back to
     * the same constant; null or an unlisted status gives null.
     */
    fun ticketStatusToString(value: TicketStatus?) = when (value) {
        TicketStatus.OPEN -> "OPEN"
        TicketStatus.WON -> "WON"
        TicketStatus.LOST -> "LOST"
        TicketStatus.CANCELLED -> "CANCELLED"
        TicketStatus.ALREADY_PAID -> "ALREADY_PAID"
        TicketStatus.WON_AND_OPEN -> "WON_AND_OPEN"
        TicketStatus.LOST_AND_OPEN -> "LOST_AND_OPEN"
        TicketStatus.CASHOUT_AND_NOT_CLAIMED -> "CASHOUT_AND_NOT_CLAIMED"
        TicketStatus.CASHOUT_AND_CLAIMED -> "CASHOUT_AND_CLAIMED"
        TicketStatus.WON_NON_MONETARY_PRIZE -> "WON_NON_MONETARY_PRIZE"
        TicketStatus.INVALID -> "INVALID"
        TicketStatus.VOID_EVENTS -> "VOID_EVENTS"
        TicketStatus.BLOCKED -> "BLOCKED"
        TicketStatus.WAITING -> "WAITING"
        TicketStatus.ERROR_1504 -> "ERROR_1504"
        TicketStatus.ILOT_HL_GENERIC_ERROR -> "ILOT_HL_GENERIC_ERROR"
        TicketStatus.ILOT_HL_EXPIRED -> "ILOT_HL_EXPIRED"
        TicketStatus.ILOT_NUMERICS_GENERIC_ERROR -> "ILOT_NUMERICS_GENERIC_ERROR"
        TicketStatus.DECLINED -> "DECLINED"
        TicketStatus.MANUAL -> "MANUAL"
        TicketStatus.BGT_EXPIRED -> "BGT_EXPIRED"
        TicketStatus.BGT_GENERIC_ERROR -> "BGT_GENERIC_ERROR"
        TicketStatus.GENERIC_ERROR -> "GENERIC_ERROR"
        else -> null
    }

    /**
     * A null argument is turned into empty text and still passed to the parser, instead of
     * returning null early as fireblazeWagerFromJson does.
     */
    fun kinoBetFromJson(value: String?): KinoBet? = moshi.adapter(KinoBet::class.java).fromJson(value.orEmpty())

    /**
     * Matching is exact and case-sensitive, so "lost", null or any unknown name falls into else
     * and becomes PENDING. The return type is non-null, so callers never receive null here.
     */
    fun betStatusTypeFromString(value: String?): BetStatusType = when (value) {
        "OPERATOR_NOT_ISSUER" -> BetStatusType.OPERATOR_NOT_ISSUER
        "PENDING_WINNING_NUMBERS" -> BetStatusType.PENDING_WINNING_NUMBERS
        "PENDING_RESULTS" -> BetStatusType.PENDING_RESULTS
        "OPAP_STORE_MISSING_BET" -> BetStatusType.OPAP_STORE_MISSING_BET
        "OPAP_STORE_NEW_DEVICE" -> BetStatusType.OPAP_STORE_NEW_DEVICE
        "EXPIRED" -> BetStatusType.EXPIRED
        "LOST" -> BetStatusType.LOST
        "NONE" -> BetStatusType.NONE
        "PAID" -> BetStatusType.PAID
        "PENDING" -> BetStatusType.PENDING
        "CANCELED" -> BetStatusType.CANCELED
        "WINNING_NEEDS_CLAIM" -> BetStatusType.WINNING_NEEDS_CLAIM
        "WINNING_CANNOT_PAY" -> BetStatusType.WINNING_CANNOT_PAY
        "CLAIMED" -> BetStatusType.CLAIMED
        "WINNING_NEEDS_AUTH" -> BetStatusType.WINNING_NEEDS_AUTH
        "WINNING" -> BetStatusType.WINNING
        "CLAIMED_PAID" -> BetStatusType.CLAIMED_PAID
        else -> BetStatusType.PENDING
    }

    /**
     * Null input reaches the parser as empty text, the same as in kinoBetFromJson.
     */
    fun eurojackpotCouponFromJson(value: String?): EurojackpotCoupon? = moshi
        .adapter(EurojackpotCoupon::class.java).fromJson(value.orEmpty())

    /**
     * Null text skips parsing and returns null, which pairs with fireblazeWagerToJson giving null
     * for a null wager, so null survives a round trip.
     */
    fun fireblazeWagerFromJson(value: String?): FireblazeWager? = moshi
        .adapter(FireblazeWager::class.java).let { adapter -> value?.let { adapter.fromJson(it) } }

    /**
     * Writes through the same raw Map adapter that mapFromJson reads with, so a map of strings
     * written here parses back to equal keys and values.
     */
    fun mapToJson(map: Map<String, String>): String = moshi.adapter(Map::class.java).toJson(map)

    /**
     * Null input reaches the parser as empty text, the same as in kinoBetFromJson.
     */
    fun powerspinBetFromJson(value: String?): PowerspinBet? = moshi
        .adapter(PowerspinBet::class.java).fromJson(value.orEmpty())

    /**
     * Null input reaches the parser as empty text, the same as in kinoBetFromJson.
     */
    fun remoteWagerFromJson(value: String?): RemoteWager? = moshi
        .adapter(RemoteWager::class.java).fromJson(value.orEmpty())

    /**
     * Each literal is distinct, so the order of the branches does not matter. Lookup is exact and
     * case-sensitive, so "kino" gives null.
     */
    fun ticketGameFromString(value: String?): TicketGame? = when (value) {
        "EUROJACKPOT" -> TicketGame.EUROJACKPOT
        "SUPER3" -> TicketGame.SUPER3
        "TZOKER" -> TicketGame.TZOKER
        "STOIXIMA" -> TicketGame.STOIXIMA
        "FIREBLAZE" -> TicketGame.FIREBLAZE
        "SCRATCH" -> TicketGame.SCRATCH
        "POWERSPIN" -> TicketGame.POWERSPIN
        "PROPO_GOAL" -> TicketGame.PROPO_GOAL
        "PROPO_SATURDAY" -> TicketGame.PROPO_SATURDAY
        "PASSIVE" -> TicketGame.PASSIVE
        "KINO" -> TicketGame.KINO
        "PROPO_WEDNESDAY" -> TicketGame.PROPO_WEDNESDAY
        "LOTTO" -> TicketGame.LOTTO
        "PROPO" -> TicketGame.PROPO
        "PROTO" -> TicketGame.PROTO
        "PASSIVE_LAIKO" -> TicketGame.PASSIVE_LAIKO
        "PROPO_SUNDAY" -> TicketGame.PROPO_SUNDAY
        "PASSIVE_ETHNIKO" -> TicketGame.PASSIVE_ETHNIKO
        "PASSIVE_KRATIKO" -> TicketGame.PASSIVE_KRATIKO
        "HORSERACES" -> TicketGame.HORSERACES
        "EXTRA5" -> TicketGame.EXTRA5
        "VIRTUAL_STOIXIMA" -> TicketGame.VIRTUAL_STOIXIMA
        else -> null
    }

    /**
     * Names must match exactly: "CANCELED" with one L gives null here, even though
     * betStatusTypeFromString accepts that spelling for bet status.
     */
    fun ticketStatusFromString(value: String?): TicketStatus? = when (value) {
        "ERROR_1504" -> TicketStatus.ERROR_1504
        "MANUAL" -> TicketStatus.MANUAL
        "LOST_AND_OPEN" -> TicketStatus.LOST_AND_OPEN
        "INVALID" -> TicketStatus.INVALID
        "BGT_GENERIC_ERROR" -> TicketStatus.BGT_GENERIC_ERROR
        "CASHOUT_AND_CLAIMED" -> TicketStatus.CASHOUT_AND_CLAIMED
        "CANCELLED" -> TicketStatus.CANCELLED
        "CASHOUT_AND_NOT_CLAIMED" -> TicketStatus.CASHOUT_AND_NOT_CLAIMED
        "WON_AND_OPEN" -> TicketStatus.WON_AND_OPEN
        "WON" -> TicketStatus.WON
        "LOST" -> TicketStatus.LOST
        "OPEN" -> TicketStatus.OPEN
        "GENERIC_ERROR" -> TicketStatus.GENERIC_ERROR
        "BLOCKED" -> TicketStatus.BLOCKED
        "ILOT_NUMERICS_GENERIC_ERROR" -> TicketStatus.ILOT_NUMERICS_GENERIC_ERROR
        "ILOT_HL_EXPIRED" -> TicketStatus.ILOT_HL_EXPIRED
        "BGT_EXPIRED" -> TicketStatus.BGT_EXPIRED
        "ILOT_HL_GENERIC_ERROR" -> TicketStatus.ILOT_HL_GENERIC_ERROR
        "DECLINED" -> TicketStatus.DECLINED
        "VOID_EVENTS" -> TicketStatus.VOID_EVENTS
        "ALREADY_PAID" -> TicketStatus.ALREADY_PAID
        "WAITING" -> TicketStatus.WAITING
        "WON_NON_MONETARY_PRIZE" -> TicketStatus.WON_NON_MONETARY_PRIZE
        else -> null
    }
}
