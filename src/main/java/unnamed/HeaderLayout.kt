/*
 * Builds a full-width header column from a title, a row of chips taken from uiState and, only when
 * the COUPONS section is selected, a second row of coupon chips plus an edit button. After each
 * layout pass, the column's measured height in pixels goes to onStickyHeightChanged so the caller
 * can size or offset content around it. Taps on chips and on the title go straight to the caller's
 * lambdas, and the composable keeps no state of its own.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

@SuppressLint("ModifierParameter")
@Composable
fun HeaderLayout(
    modifier: Modifier = Modifier,
    isClickable: Boolean,
    onStickyHeightChanged: (Int) -> Unit,
    uiState: SportUiState,
    headerTitleName: String,
    onSelected: (String) -> Unit,
    onDropDownPressed: () -> Unit,
    testTag: String,
    onCouponChipSelected: (String) -> Unit = {},
    onEditCouponClick: () -> Unit = {},
    selectedSection: HomeSection? = null
) {
    // onGloballyPositioned runs after layout whenever placement may have changed, so the callback
    // can receive the same height many times and must tolerate repeats.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                onStickyHeightChanged(coordinates.size.height)
            }
    ) {
        // isClickable only chooses which title widget is drawn, and HeaderText is also handed
        // onDropDownPressed.
        if (isClickable) {
            HeaderDropdown(
                text = headerTitleName,
                onClick = onDropDownPressed
            )
        } else {
            HeaderText(
                text = headerTitleName,
                style = SBTheme.typography.titleMedium,
                color = SBTheme.colors.textPrimary,
                padding = PaddingValues(8.dp),
                onClick = onDropDownPressed,
                modifier = Modifier.padding(horizontal = 4.dp)
            )
        }
        ChipsRow(
            chipList = uiState.chips,
            selectedChip = uiState.selectedChip,
            onSelected = { selectedName ->
                onSelected(selectedName)
            },
            testTag = testTag,
            modifier = Modifier.padding(bottom = 4.dp)
        )

        // A null section, or any value other than COUPONS, adds nothing below the main chip row.
        if (selectedSection != null) {
            when (selectedSection) {
                HomeSection.COUPONS -> {
                    ChipsRow(
                        chipList = uiState.couponChips,
                        selectedChip = uiState.selectedCouponChip,
                        onSelected = { selectedChip ->
                            onCouponChipSelected(selectedChip)
                        },
                        testTag = testTag
                    )
                    // The edit button needs at least one coupon, while the coupon chip row above
                    // it is shown even when the list is empty.
                    if (uiState.couponList.isNotEmpty()) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp, end = 8.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            EditCouponButton(onClick = { onEditCouponClick.invoke() })
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
