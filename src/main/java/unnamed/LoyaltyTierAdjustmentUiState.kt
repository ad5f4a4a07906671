package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The tier up/down notice's sheet (LoyaltyTierAdjustmentScreen): its background, what it says, and the confetti
 * frames played over it while [showConfetti] holds.
 */
data class LoyaltyTierAdjustmentUiState(
    val background: Brush = Brush.verticalGradient(listOf(ColorPalette.primary(), ColorPalette.primary())),
    val content: LoyaltyTierAdjustmentContent? = null,
    val showConfetti: State<Boolean> = mutableStateOf(false),
    val confettiFrames: List<Int> = emptyList(),
)

/** What the notice says: the tier moved [up] (or down) to [tierName], in [week] where the answer gives it. */
class LoyaltyTierAdjustmentContent(private val up: Boolean, private val tierName: String, private val week: Int?) {
    @Composable
    fun Content() {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(
                text = stringResource(if (up) R.string.loyalty_tier_adjustment_up else R.string.loyalty_tier_adjustment_down, tierName),
                modifier = Modifier.fillMaxWidth(), color = Color.White, fontSize = 20.sp, textAlign = TextAlign.Center,
            )
            week?.let {
                Text(
                    text = stringResource(R.string.loyalty_tier_adjustment_week, it),
                    modifier = Modifier.fillMaxWidth(), color = Color.White, textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/** Builds the notice from the adjustment and the member's tiers: the new tier's colours, and confetti when it went up. */
class LoyaltyTierAdjustmentUiMapper {
    fun map(adjustment: LoyaltyTierAdjustment, progress: LoyaltyProgress?): LoyaltyTierAdjustmentUiState {
        val tier = progress?.tiers?.firstOrNull { it.rank == adjustment.tier }
        val up = adjustment.status == "up"
        return LoyaltyTierAdjustmentUiState(
            background = tier?.colors?.toBrush() ?: LoyaltyTierAdjustmentUiState().background,
            content = LoyaltyTierAdjustmentContent(up, tier?.name ?: adjustment.tier.orEmpty(), adjustment.week),
            showConfetti = mutableStateOf(up),
            confettiFrames = if (up) (1..85).map { R.drawable::class.java.getField("confettiFrame%02d".format(it)).getInt(null) } else emptyList(),
        )
    }
}

/** The notice sheet's corner, border and spacing. */
val cornerRadius = 16.dp
val contentSpacing = 16.dp
val loyaltyBorderBrush: Brush = Brush.horizontalGradient(listOf(ColorPalette.loyaltyGradientStart(), ColorPalette.loyaltyGradientEnd()))
