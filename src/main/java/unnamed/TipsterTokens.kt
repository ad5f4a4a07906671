package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The tipster dialogs' confirm text colour. */
val Gray700: Color = Color(0xFF616161)

/** The gap between a tipster dialog's dismiss and confirm texts. */
val DialogButtonSpacing = 8.dp

/** The background of the tipster more tab's rows. */
fun ThemeColors.Companion.contentBackground(): Color = Color.White

/** The tipster welcome step's background. */
fun ThemeColors.Companion.welcomeBackground(): Color = Color.White

/** The background behind the tipster welcome title. */
fun ThemeColors.Companion.highlightBackground(): Color = Color(0xFF1D4757)

/** The tipster empty message's divider. */
val ThemeColors.Companion.Divider: Color get() = Color(0xFFCBCCCD)

/** The frame behind a tipster message. */
val ThemeColors.Companion.MessageBackground: Color get() = Color(0xFF27E2CC)

/** The tipster text fields' background. */
val ThemeColors.Companion.TextFieldBackground: Color get() = Color.White

/** A tipster follow button's colour while following. */
val FollowedButtonColor: Color = Color(0xFF1D4757)

/** A tipster follow button's colour while not following. */
val FollowButtonColor: Color = Color(0xFF27E2CC)

// The tipster lists (followers, following, notification settings).

/** The spacing inside and between the lists' rows. */
val DefaultSpacing = 16.dp

/** The space above and below a list. */
val ListVerticalPadding = 16.dp

/** How far a member row's divider is inset. */
val DividerStartPadding = 64.dp

/** The space between a store row's two texts. */
val TextSpacing = 4.dp

/** The followers tabs' background. */
val FiltersBackgroundColor: Color = Color.White

/** The lists' headers and the divider under the tabs. */
val MutedColor: Color = Color(0xFF9E9E9E)

// The tipster profiles.

/** The divider under a profile's tabs, and the tabs' background. */
fun ThemeColors.Companion.dividerColor(): Color = Color(0xFFCBCCCD)
fun ThemeColors.Companion.categoriesBackgroundColor(): Color = Color.White

/** A profile's figures: their card, their boxes, and the performance and winnability accents. */
fun ThemeColors.Companion.cardBackground(): Color = Color.White
fun ThemeColors.Companion.surface(): Color = Color(0xFF1D4757)
fun ThemeColors.Companion.performanceColor(): Color = Color(0xFF00AB4D)
fun ThemeColors.Companion.winnabilityColor(): Color = Color(0xFF1E88E5)

/** The space around and between a profile's parts. */
val HorizontalSpacing = 16.dp
val VerticalSpacing = 8.dp

/** The space under a profile's list. */
val ContentBottomPadding = 24.dp

/** A profile header's gradient. */
val HeaderGradientStartColor: Color = Color(0xFF1D4757)
val HeaderGradientEndColor: Color = Color(0xFF27E2CC)

/** The background of a profile's figures. */
val StatsBackgroundColor: Color = Color(0xFFF1F3F6)

/** The leaderboards' rows: the player's own, the first reward's and the others', even and odd rows and their border. */
fun ThemeColors.Companion.myRankBackground(): Color = Color(0xFFD9F7F3)
fun ThemeColors.Companion.firstRewardBackground(): Color = Color(0xFFFFE9A8)
fun ThemeColors.Companion.rewardBackground(): Color = Color(0xFFF1F3F6)
fun ThemeColors.Companion.rankEvenBackground(): Color = Color.White
fun ThemeColors.Companion.rankOddBackground(): Color = Color(0xFFF5F5F5)
fun ThemeColors.Companion.rankBorderColor(): Color = Color(0xFFCBCCCD)

/** The top ten rows' gradient border, top to bottom. */
fun ThemeColors.Companion.topTenBorderColor1(): Color = Color(0xFFFFD54F)
fun ThemeColors.Companion.topTenBorderColor2(): Color = Color(0xFFFFB300)
fun ThemeColors.Companion.topTenBorderColor3(): Color = Color(0xFFFF8F00)
fun ThemeColors.Companion.topTenBorderColor4(): Color = Color(0xFFE65100)

/** The top ten rows' gradient fill, top to bottom. */
fun ThemeColors.Companion.gradientColor1(): Color = Color(0xFFFFFDE7)
fun ThemeColors.Companion.gradientColor2(): Color = Color(0xFFFFF8E1)
fun ThemeColors.Companion.gradientColor3(): Color = Color(0xFFFFECB3)
fun ThemeColors.Companion.gradientColor4(): Color = Color(0xFFFFE082)

/** The agent's store list: its background and its text. */
fun ThemeColor.Companion.background(): Color = Color.White
fun ThemeColor.Companion.content(): Color = Color(0xFF1D2B4F)
