package unnamed

import gr.dorberen.store.ui.fireblaze.play.lobby.model.FireblazePlayLobbyDestination
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Screen state for the Fireblaze lobby. Lists and MutableState fields are snapshot state, so the
 * UI reading them recomposes when they change. Only onPageChange has no default and must be passed
 * in.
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
        InfoUiItem(StringRes.infoTitle1, listOf(StringRes.infoText1)),
        InfoUiItem(StringRes.infoTitle2, listOf(StringRes.infoText2)),
        InfoUiItem(
            StringRes.infoTitle3,
            listOf(StringRes.infoText3Part1, StringRes.infoText3Part2, StringRes.infoText3Part3)
        ),
        InfoUiItem(StringRes.infoTitle4, listOf(StringRes.infoText4)),
        InfoUiItem(StringRes.infoTitle5, listOf(StringRes.infoText5)),
    ),
    val infoTables: List<InfoTable> = listOf(infoTableDefault, infoTableAlternate),
    val navigateToInfoBottomSheet: MutableState<Boolean?> = mutableStateOf(null),
    val navigateToMissingBetsScreen: MutableState<Unit?> = mutableStateOf(null),
    val onPageChange: (page: Long) -> Unit,
    val onShowInfoBottomSheet: () -> Unit = { navigateToInfoBottomSheet.value = true },
    val onHideInfoBottomSheet: () -> Unit = { navigateToInfoBottomSheet.value = false },
) {
    // Table definitions are built once and shared by every instance, including instances made with
    // copy().
    companion object {
        /**
         * Layout: the first section is the two-column header row, then four sections of label plus
         * value. Only headers and labels get the highlight background.
         */
        private val infoTableDefault = InfoTable(
            sections = listOf(
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            StringRes.infoTableColumnHeader1,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(
                            StringRes.infoTableColumnHeader2,
                            backgroundColor = ColorPalette.highlight,
                        )
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            StringRes.infoTableRowLabel1,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(StringRes.infoTable1Value1)
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            StringRes.infoTableRowLabel2,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(StringRes.infoTable1Value2)
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            StringRes.infoTableRowLabel3,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(StringRes.infoTable1Value3)
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            StringRes.infoTableRowLabel4,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(StringRes.infoTable1Value4)
                    )
                )
            )
        )
        private val infoTableAlternate = InfoTable(
            sections = listOf(
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            StringRes.infoTableColumnHeader1,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(
                            StringRes.infoTableColumnHeader2,
                            backgroundColor = ColorPalette.highlight,
                        )
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            StringRes.infoTableRowLabel1,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(StringRes.infoTable2Value1)
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            StringRes.infoTableRowLabel2,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(StringRes.infoTable2Value2)
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            StringRes.infoTableRowLabel3,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(StringRes.infoTable2Value3)
                    )
                ),
                InfoTableSection(
                    entries = listOf(
                        InfoTableEntry(
                            StringRes.infoTableRowLabel4,
                            backgroundColor = ColorPalette.highlight,
                        ),
                        InfoTableEntry(StringRes.infoTable2Value4)
                    )
                )
            )
        )
    }
}
