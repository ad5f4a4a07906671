package gr.dorberen.store.ui.bigwinnability.terms.uimodel

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavOptions

/**
 * One-off requests of the big-winnability terms screen: the screen to open (id, arguments,
 * options), the terms page's string, the message of an alert. Null means nothing pending.
 */
class BigWinnabilitySideEffects {
    val navigateToScreen: MutableState<Triple<Int, Bundle?, NavOptions?>?> = mutableStateOf(null)
    val navigateToTerms: MutableState<Int?> = mutableStateOf(null)
    val showAlertDialog: MutableState<Int?> = mutableStateOf(null)
}
