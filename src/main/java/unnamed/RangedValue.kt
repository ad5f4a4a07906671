/*
 * Describes a dimension as a base value with optional min and max bounds, and converts it to a
 * constraint-layout parser element.
 */
package unnamed

import androidx.constraintlayout.core.parser.b
import androidx.constraintlayout.core.parser.d

internal class RangedValue private constructor(
    value: Dp?,
    valueSymbol: String?,
) : ConstraintDimensions.Bounded, ConstraintDimensions {

    /**
     * Only a symbol is supplied here, so the base starts with no Dp value.
     */
    constructor(
        valueSymbol: String?,
    ) : this(null, valueSymbol)

    private val baseValue = DimensionDescription(
        value = value,
        valueSymbol = valueSymbol,
        typeSymbol = "base"
    )

    /**
     * Min and max both start with no value and no symbol.
     */
    private val minValue = DimensionDescription(
        value = null,
        valueSymbol = null,
        typeSymbol = "min"
    )

    private val maxValue = DimensionDescription(
        value = null,
        valueSymbol = null,
        typeSymbol = "max"
    )

    /**
     * With neither bound set, the base element is returned alone. Otherwise a new d built on an
     * empty char array receives min and max where set, and always receives the base under the key
     * value.
     */
    fun toParserElement(): b =
        if (minValue.isUnset() && maxValue.isUnset())
            baseValue.asParserElement()
        else d(CharArray(0)).apply {
            if (!minValue.isUnset()) s0("min", minValue.asParserElement())
            if (!maxValue.isUnset()) s0("max", maxValue.asParserElement())
            s0("value", baseValue.asParserElement())
        }
}
