/*
 * Prize data record; winnersAll and sumDivident default to null, but metaDrawResults must be
 * given.
 */
package unnamed

data class Prize(
   val id: Int,
   val divident: Double,
   val winners: Int,
   val winnersAll: Int? = null,
   val distributed: Double,
   val jackpot: Double,
   val fixed: Double,
   val minimumDistributed: Double,
   val sumDivident: Double? = null,
   val metaDrawResults: MetaDrawResults?
)
