/*
 * Draw details style with edge sections at both ends around a middle section.
 */
package unnamed

class DefaultDimensions : DrawDetailsUiGame(
    firstBodySection = AmountColors.edgeSection,
    bodySection = AmountColors.middleSection,
    lastBodySection = AmountColors.edgeSection
)
