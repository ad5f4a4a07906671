package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

// The colours and the one spacing the Powerspin bet rows (PowerspinLatestBetItemContent) name.
val CardBackground = Color(0xFFF4F5F7)
val ShadowColor = Color(0xFF000000)
val BadgeBackground = Color(0xFF5B2A86)
val WinningBackground = Color(0xFF1E8E3E)
val StatusHighlight = Color(0xFFFFC900)
val GradientStart = Color(0xFF1E8E3E)
val GradientEnd = Color(0xFF0B5D26)
val spacingMicro = 2.dp

// The outline and default shape of SuperscriptBall (BallComposables).
val BallOutlineColor = Color(0xFFCBCCCD)
val DefaultBallShape: Shape = CircleShape
