package gr.dorberen.store.ui.powerspinlobby.play.selections.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** A bet cost of the selections dialog (PowerspinPlaySelectionsContent) and whether it is picked. */
class PowerspinPlaySelectionBetCostNumber(val value: Double, val isSelected: MutableState<Boolean> = mutableStateOf(false))

/** A number of consecutive draws of the selections dialog and whether it is picked. */
class PowerspinPlaySelectionConsecutiveDrawNumber(val value: Int, val isSelected: MutableState<Boolean> = mutableStateOf(false))
