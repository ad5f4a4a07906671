/*
 * Price update for an outcome, carrying optional numerator and denominator values.
 */
package unnamed

internal data class PriceChangeModel(
    override val outcomeId: String?,
    public val basePrice: String,
    public val price: String,
    public val numerator: Long?,
    public val denominator: Int?,
) : EventChangeSink
