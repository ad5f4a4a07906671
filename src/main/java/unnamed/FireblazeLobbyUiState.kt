/*
 * Holds the lobby screen's UI state for Compose. Banners, the current banner index, the latest bet
 * date and the latest bets are snapshot state, so writing to them recomposes whatever reads them.
 * Navigation items, info sections and info tables are fixed lists. The info bottom sheet is driven
 * through navigateToInfoBottomSheet, which the default show and hide lambdas set to true or false.
 * onPageChange has no default, so every instance needs a handler from its caller, and both info
 * tables are built once in the companion object.
 */
package unnamed

import gr.dorberen.store.ui.fireblaze.play.lobby.model.FireblazePlayLobbyDestination
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * The default show and hide lambdas capture this instance's navigateToInfoBottomSheet, including
 * one passed in by the caller. copy keeps the existing lambdas, so a copy given a new
 * navigateToInfoBottomSheet still writes to the old one unless new lambdas are passed as well.
 * navigateToInfoBottomSheet stays null until the first show or hide, and
 * navigateToMissingBetsScreen can only hold null or Unit. The defaults give five bottom navigation
 * items in the listed order, starting with stats, and five info entries, of which the third is
 * made of three text parts.
 */
data class FireblazeLobbyUiState(
    val banners: SnapshotStateList<BannerUiItem> = mutableStateListOf(),
    val currentBannerIndex: MutableState<Int> = mutableIntStateOf(0),
    val latestBetDate: MutableState<String> = mutableStateOf(""),
    val latestBets: SnapshotStateList<OpapGamesBetUiItem> = mutableStateListOf(),
    val bottomNavigationItems: List<NavigationItemBase> = listOf(
        StatsNavigationItem(FireblazePlayLobbyRoute(FireblazePlayLobbyDestination.STATS)),
        PrimaryNavigationItem(PrimaryRoute),
        BetBuilderNavigationItem(FireblazePlayLobbyRoute(FireblazePlayLobbyDestination.BET_BUILDER)),
        SecondaryNavigationItem(SecondaryRoute),
        DefaultNavigationItem(),
    ),
    val infos: List<InfoUiItem> = listOf(
        InfoUiItem(R.string.infoTitle1, listOf(R.string.infoText1)),
        InfoUiItem(R.string.infoTitle2, listOf(R.string.infoText2)),
        InfoUiItem(
            R.string.infoTitle3,
            listOf(R.string.infoText3Part1, R.string.infoText3Part2, R.string.infoText3Part3)
        ),
        InfoUiItem(R.string.infoTitle4, listOf(R.string.infoText4)),
        InfoUiItem(R.string.infoTitle5, listOf(R.string.infoText5)),
    ),
    val infoTables: List<InfoTable> = listOf(infoTableDefault, infoTableAlternate),
    val navigateToInfoBottomSheet: MutableState<Boolean?> = mutableStateOf(null),
    val navigateToMissingBetsScreen: MutableState<Unit?> = mutableStateOf(null),
    val onPageChange: (page: Long) -> Unit,
    val onShowInfoBottomSheet: () -> Unit = { navigateToInfoBottomSheet.value = true },
    val onHideInfoBottomSheet: () -> Unit = { navigateToInfoBottomSheet.value = false },
) {
    // These are built once when the companion is initialized, so every instance created with
    // defaults shares the same table objects.
    companion object {
        /**
         * Five sections: a header row with two highlighted column headers, then four rows. Each
         * row pairs a highlighted label with a value string that keeps the default background.
         */
        private val infoTableDefault = InfoTable(
            sections = listOf(
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            R.string.infoTableColumnHeader1,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(
                            R.string.infoTableColumnHeader2,
                            backgroundColor = ColorPalette.highlight,
                        )
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            R.string.infoTableRowLabel1,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(R.string.infoTable1Value1)
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            R.string.infoTableRowLabel2,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(R.string.infoTable1Value2)
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            R.string.infoTableRowLabel3,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(R.string.infoTable1Value3)
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            R.string.infoTableRowLabel4,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(R.string.infoTable1Value4)
                    )
                )
            )
        )
        /**
         * Same layout, headers and row labels as infoTableDefault; only the four value strings
         * differ, coming from the infoTable2 resources.
         */
        private val infoTableAlternate = InfoTable(
            sections = listOf(
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            R.string.infoTableColumnHeader1,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(
                            R.string.infoTableColumnHeader2,
                            backgroundColor = ColorPalette.highlight,
                        )
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            R.string.infoTableRowLabel1,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(R.string.infoTable2Value1)
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            R.string.infoTableRowLabel2,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(R.string.infoTable2Value2)
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            R.string.infoTableRowLabel3,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(R.string.infoTable2Value3)
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            R.string.infoTableRowLabel4,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(R.string.infoTable2Value4)
                    )
                )
            )
        )
    }
}
