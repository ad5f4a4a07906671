/*
 * Immutable record of one draw-result category; as a data class it gets value equality and copy.
 */
package unnamed

data class MetaDrawResults(
        val type: String,
        val distributedAmount: Double,
        val dividentAmount: Double,
        val taxationAmount: Double,
        val roundingAmount: Double,
        val winners: Int,
        val categoryType: String,
        val initialDistributedAmount: Double
)
