package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import unnamed.SBTheme.getColors
import unnamed.SBTheme.getTypography

@Composable
fun RetailScrollableMyBetsTabs(
    chips: List<ChipModel>,
    selectedIndex: Int,
    onTabSelected: (String) -> Unit,
    isTabEnabled: Boolean,
) {

    SBScrollableTabRow(
        selectedTabIndex = selectedIndex,
        containerColor = getColors().tabRowBackground,
        edgePadding = PaddingValues(start = 16.dp, end = 16.dp),
        indicatorThickness = 2.dp,
    ) {
        chips.forEachIndexed { index, item ->
            val tabName = remember(item.count) {
                derivedStateOf {
                    // A null count shows the bare name; otherwise a name "Open" with count 3 gives
                    // "Open (3)".
                    item.count?.let { count ->
                        "${item.name} ($count)"
                    } ?: item.name
                }
            }

            SBTab(
                selected = selectedIndex == index,
                onClick = remember(onTabSelected, item) { { onTabSelected(item.id) } },
                text = tabName.value,
                modifier = Modifier.padding(16.dp),
                // The tab receives the inverted flag
                enabled = !isTabEnabled
            )
        }
    }
    retailMyBetsDividerChips()
}

@Composable
internal fun retailMyBetsDividerChips() {
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RetailTaxDependentInfoDialog(
    betsInfoData: RetailMyBetsBetSlipItemsData,
    onClose: () -> Unit,
) {
    BasicAlertDialog(
        onDismissRequest = { },
        properties = DialogProperties(usePlatformDefaultWidth = false),
        modifier = Modifier.background(Gray4.copy(alpha = 0.5f)),
        content = {
            val rowColor = getColors().rowBackground

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(getColors().dialogBackground),
            ) {
                Text(
                    text = "TAX DETAILS",
                    style = getTypography().title,
                    color = getColors().textPrimary,
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .padding(horizontal = 24.dp),
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 20.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(rowColor),
                ) {
                    Column {
                        val taxRates = betsInfoData.betTaxRates
                        print(betsInfoData.taxPercentageString)
                        // With null rates the box is still drawn with its padding and background,
                        // just with no rows.
                        if (taxRates != null) {
                            taxRates.forEachIndexed { index, value ->
                                val label = value.text
                                val amount = value.symbol
                                TaxDialogRow(label, amount, getColors().rowBackground)
                                // Dividers go only between rows: three rates give two dividers,
                                // none after the last.
                                if (index != taxRates.lastIndex) Divider(
                                    color = getColors().rowBackground,
                                    thickness = 1.dp
                                )
                            }
                        }
                    }
                }
                Home(
                    onClick = onClose,
                    title = "CLOSE",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 20.dp),
                )
            }
        }
    )
}

@Composable
internal fun TaxDialogRow(labelText: String,
                          valueText: String,
                          backgroundColor: Color,
) {

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(horizontal = 12.dp, vertical = 12.dp)
    ) {
        val (label, value) = createRefs()

        Text(
            text = labelText,
            modifier = Modifier
                .constrainAs(label) {
                    // The label is tied to the start edge and the value to the end edge, with free
                    // space between them.
                    start.linkTo(parent.start)
                },
            color = getColors().textPrimary,
            style = getTypography().rowLabel
        )

        Text(
            text = valueText,
            modifier = Modifier
                .constrainAs(value) {
                    end.linkTo(parent.end)
                },
            style = getTypography().rowValue
        )
    }
}

@Composable
@Preview
private fun Preview() {
    PreviewComposables.DefaultPreviewContainer {
    }
}
