/*
 * An edit text that adds one custom validation state (valid, invalid or neutral) to its drawable
 * state set, so a state-list drawable can style the field. Paste can be turned off through the
 * context menu.
 */
package gr.dorberen.store.ui.view.form

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import unnamed.R

class ValidationEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {
    companion object {
        private val validState: Int = R.attr.stateValid

        private val invalidState: Int = R.attr.stateInvalid

        private val neutralState: Int = R.attr.stateNeutral

        fun getInvalidState() = invalidState

        fun getValidState() = validState

        fun getNeutralState() = neutralState
    }

    private var pasteEnabled = true

    /**
     * Each assignment refreshes the drawable state, which calls onCreateDrawableState again.
     */
    var validationState: Int = neutralState
        set(value) {
            field = value

            refreshDrawableState()
        }

    fun setPasteEnabled(pasteEnabled: Boolean) {
        this.pasteEnabled = pasteEnabled
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot, which holds the single merged validation state.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)

        View.mergeDrawableStates(drawableState, intArrayOf(validationState))
        return drawableState
    }

    // With paste disabled, only autofill is still handled from the context menu.
    override fun onTextContextMenuItem(id: Int) = when {
        // Every other menu item, paste included, is reported as not handled.
        id == android.R.id.autofill || pasteEnabled -> super.onTextContextMenuItem(id)
        else -> false
    }
}
