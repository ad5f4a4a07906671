package gr.dorberen.store.ui.freegame.won.cashout.viewmodel

/** The rate-us dialog of the won sheet: its texts and the three answers. */
class DialogContent(
    val headerTextRes: Int,
    val titleTextRes: Int,
    val subtitleTextRes: Int,
    val descriptionTextRes: Int,
    val yesActionRes: Int,
    val noAction: () -> Unit,
    val yesAction: () -> Unit,
    val neverAction: () -> Unit,
)

class DialogUiState(val content: DialogContent)
