package gr.dorberen.ui.presentation.main_activity.screens.myCoupons

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.delay

/** After 800 ms, updates the flag from the view model's check of the current text
 *  and passes the text to the view model. */
internal class SearchDebounceCoroutine(
    private val viewModel: MyCouponsViewModel,
    private val textState: State<TextFieldValue>,
    private val nameTakenState: MutableState<Boolean>,
) {
    suspend fun run() {
        // If the caller cancels and relaunches this per keystroke, only text left untouched for
        // 800 ms is checked.
        delay(800)
        MyCouponsScreen.setFlagEnabled(
            nameTakenState,
            viewModel.isNameTaken(textState.value.text),
        )
        // Text is re-read after the delay, so both calls use the latest value.
        viewModel.setCouponName(textState.value.text)
    }
}
