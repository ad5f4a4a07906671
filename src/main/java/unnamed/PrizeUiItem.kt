/*
 * Immutable display model for one prize row. Only uniqueId, id, winners and shares need values;
 * every other field has a default.
 */
package unnamed

data class PrizeUiItem(

    val uniqueId: String,

    val id: Int,

    val prizeTierResId: Int? = null,
    val gameTypeResId: Int? = null,

    val prizeTier: String? = null,

    val prizeFund: String = "",

    val winners: String,
    val winnersAll: String? = null,
    val shares: String?,

    val isJackpot: Boolean = false,

    val kinoPrizeUiType: KinoVariant? = null,

    val bundleExists: Boolean = false,

    val noWinnersExist: Boolean = false,

    val dividentExtraAmount: String? = null,

    val sumDivident: String? = null,

    val winnersResId: Int? = null,
)
