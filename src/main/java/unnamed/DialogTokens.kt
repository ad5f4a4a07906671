/*
 * Collects the dialog's fixed sizes and its color, shape and type roles in one object. Many
 * entries are aliases of earlier entries rather than roles of their own. Object properties
 * initialize in declaration order, so each alias must stay below the entry it reads. Changing a
 * base entry also changes every alias chained to it.
 */
package unnamed

import androidx.compose.ui.unit.dp

internal object DialogTokens {
    val ContainerColor = ColorRole.SurfaceContainerHigh
    private val ContainerElevation = SpacingTokens.spacingS
    val ContainerHeight = 568.dp
    val ContainerShape = ShapeRole.CornerExtraLarge
    val ContainerWidth = 360.dp
    val ButtonHeight = 40.dp
    val ActionButtonShape = ShapeRole.CornerFull
    val ButtonWidth = 40.dp
    val BodyFont = TypographyRole.BodyLarge
    val ActionLabelColor = ColorRole.Primary
    val SelectedLabelColor = ColorRole.OnPrimary
    private val StateLayerHeight = 40.dp
    private val ActionButtonShapeSmall = ActionButtonShape
    private val StateLayerWidth = 40.dp
    /**
     * OutlineColor, Divider and ButtonLabelColor all resolve through this chain to
     * ColorRole.Primary.
     */
    val OutlineColor = ActionLabelColor
    val DividerThickness = 1.dp
    val Divider = OutlineColor
    val DescriptionTextColor = ColorRole.OnSurface
    val ImageHeight = 120.dp
    private val ImageWidth = 360.dp
    val HeadlineColor = ColorRole.OnSurfaceVariant
    val HeadlineFont = TypographyRole.HeadlineLarge
    /**
     * SupportingTextColor, TitleColor and OnSurfaceVariant all follow HeadlineColor, so they
     * resolve to ColorRole.OnSurfaceVariant.
     */
    val SupportingTextColor = HeadlineColor
    val SupportingTextFont = TypographyRole.LabelLarge
    val SecondaryContainer = ColorRole.SecondaryContainer
    private val IndicatorHeight = 40.dp
    private val IndicatorShape = ActionButtonShapeSmall
    private val ContainerPadding = SpacingTokens.spacingNone
    private val IllustrationShape = ShapeRole.CornerNone
    val OnSecondaryContainer = ColorRole.OnSecondaryContainer
    private val HeaderHeight = 128.dp
    private val TitleFont = TypographyRole.TitleLarge
    val TitleColor = SupportingTextColor
    private val TitleSmallFont = TypographyRole.TitleSmall
    val OnSurface = DescriptionTextColor
    val DescriptionTextFont = BodyFont
    val ItemHeight = 36.dp
    val ItemWidth = 72.dp
    /**
     * ItemFont resolves through DescriptionTextFont and BodyFont to TypographyRole.BodyLarge.
     */
    val ItemFont = DescriptionTextFont
    val ButtonLabelColor = Divider
    val ItemSelectedLabelColor = SelectedLabelColor
    private val ItemStateLayerHeight = 36.dp
    /**
     * Resolves through IndicatorShape and ActionButtonShapeSmall to ShapeRole.CornerFull.
     */
    val ButtonShape = IndicatorShape
    private val ItemStateLayerWidth = 72.dp
    val OnSurfaceVariant = TitleColor
}
