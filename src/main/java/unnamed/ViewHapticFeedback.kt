/*
 * Turns each HapticFeedbackType into an integer feedback constant and passes it to the wrapped
 * View's performHapticFeedback. The view decides whether feedback actually plays, and nothing is
 * returned to the caller.
 */
package unnamed

import android.view.View

/**
 * ### Android implementation for [HapticFeedback] interface
 *
 * @see HapticFeedback
 */
@Suppress("MagicNumber")
class ViewHapticFeedback(private val view: View) : HapticFeedback {
    /**
     * Exactly one branch runs on each call, so each call makes one feedback request.
     */
    override fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType) {

        // A type with no branch here makes no call on the view.
        when (hapticFeedbackType) {
            HapticFeedbackType.Confirm -> {
                view.performHapticFeedback(16)
            }
            HapticFeedbackType.ContextClick -> {
                view.performHapticFeedback(6)
            }
            HapticFeedbackType.GestureEnd -> {
                view.performHapticFeedback(13)
            }
            HapticFeedbackType.GestureThresholdActivate -> {
                view.performHapticFeedback(23)
            }
            HapticFeedbackType.KeyboardTap -> {
                view.performHapticFeedback(3)
            }
            HapticFeedbackType.LongPress -> {
                // The constants do not follow the order of the types, so check each branch's value
                // on its own when editing.
                view.performHapticFeedback(0)
            }
            HapticFeedbackType.Reject -> {
                view.performHapticFeedback(17)
            }
            HapticFeedbackType.SegmentFrequentTick -> {
                view.performHapticFeedback(27)
            }
            HapticFeedbackType.SegmentTick -> {
                view.performHapticFeedback(26)
            }
            HapticFeedbackType.TextHandleMove -> {
                view.performHapticFeedback(9)
            }
            HapticFeedbackType.ToggleOff -> {
                view.performHapticFeedback(22)
            }
            HapticFeedbackType.ToggleOn -> {
                view.performHapticFeedback(21)
            }
            HapticFeedbackType.VirtualKey -> {
                view.performHapticFeedback(1)
            }
        }
    }
}
