/*
 * Builds a PrizeTableBase from 2, the number-set title and header ids, and five row ids.
 */
package unnamed

class DefaultNumberSet : PrizeTableBase(
    2,
    ResourceIds.numberSetTitle,
    ResourceIds.numberSetHeader,
    listOf(
        ResourceIds.numberSetRow1,
        ResourceIds.numberSetRow2,
        ResourceIds.numberSetRow3,
        ResourceIds.numberSetRow4,
        ResourceIds.numberSetRow5,
    ),
)
